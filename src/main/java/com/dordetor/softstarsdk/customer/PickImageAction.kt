/*
 * Zero-argument callback that opens the activity's visual media picker through its launcher,
 * limited to images only.
 */
package com.dordetor.softstarsdk.customer

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

internal class PickImageAction(private val activity: CustomerServiceActivity) : () -> Unit {
    override fun invoke() {
        activity.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
