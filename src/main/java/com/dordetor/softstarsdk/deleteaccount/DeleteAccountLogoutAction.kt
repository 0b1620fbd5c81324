/*
 * Same steps as the completed-confirm action: sets logoutNotified, tells any registered callback
 * of logout success, and closes the activity.
 */
package com.dordetor.softstarsdk.deleteaccount

import com.dordetor.softstarsdk.SdkManager

class DeleteAccountLogoutAction(
    private val activity: DeleteAccountActivity
) : () -> Unit {
    override fun invoke() {
        activity.logoutNotified.value = true
        SdkManager.callback?.onLogoutSuccess("使用者已刪除帳號並登出")
        // 關閉 Activity
        activity.finish()
    }
}
