/*
 * Starts the activity's media picker launcher limited to images only. The chosen result goes to
 * the callback registered with that launcher.
 */
package com.dordetor.softstarsdk.customer

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/** 客服圖片選取按鈕：啟動只選取圖片的圖片選取器 */
internal class CustomerServicePickImageAction(private val activity: CustomerServiceActivity) : Function0<Unit>{
    override operator fun invoke() {
        activity.pickMediaLauncher.launch(PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
