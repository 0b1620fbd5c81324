package com.dordetor.softstarsdk.customer

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

internal class PickImageAction(private val activity: CustomerServiceActivity) :
    Function0<Unit> {
    override fun invoke() {
        // Opens the system photo picker limited to images; the pick comes back through the
        // activity's launcher.
        activity.pickImageLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }
}
