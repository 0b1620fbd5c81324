/*
 * On confirming a finished deletion, sets logout as notified, reports logout success to
 * SdkManager's callback if one is set, then closes the activity.
 */
package com.dordetor.softstarsdk.deleteaccount

import com.dordetor.softstarsdk.SdkManager

class DeleteAccountCompletedConfirmAction(
    private val activity: DeleteAccountActivity
) : () -> Unit {
    override fun invoke() {
        activity.logoutNotified.value = true
        SdkManager.callback?.onLogoutSuccess("使用者已刪除帳號並登出")
        // 關閉 Activity
        activity.finish()
    }
}
