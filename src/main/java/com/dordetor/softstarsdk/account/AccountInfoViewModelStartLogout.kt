/*
 * Logs out through the repository, then reports success to the SDK callback when one is set.
 */
package com.dordetor.softstarsdk.account

import com.dordetor.softstarsdk.SdkManager

class AccountInfoViewModelStartLogout(
    val model: AccountInfoViewModel
) {
    suspend operator fun invoke() = model.repository
        .logout()
        .also { SdkManager.callback?.onLogoutSuccess("使用者已登出") }
}
