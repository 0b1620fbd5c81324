package com.dordetor.softstarsdk.deleteaccount

import com.dordetor.softstarsdk.SdkManager

fun DeleteAccountLogoutAction(activity: DeleteAccountActivity): () -> Unit {
    return {
        // Set first, so it is already true before the callback and finish.
        activity.logoutNotified.value = true

        SdkManager.callback?.onLogoutSuccess("使用者已刪除帳號並登出")
        activity.finish()
    }
}
