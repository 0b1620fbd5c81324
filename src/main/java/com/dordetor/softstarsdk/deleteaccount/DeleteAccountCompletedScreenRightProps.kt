/*
 * Invoked as a no-argument function: flags logout as notified, reports logout success to any
 * registered SDK callback, then finishes the activity.
 */
package com.dordetor.softstarsdk.deleteaccount

import com.dordetor.softstarsdk.SdkManager

class DeleteAccountCompletedScreenRightProps(
    private val activity: DeleteAccountActivity
) : () -> Unit {
    override fun invoke() {
        activity.logoutNotified.value = true
        SdkManager.callback?.onLogoutSuccess("使用者已刪除帳號並登出")
        activity.finish()
    }
}
