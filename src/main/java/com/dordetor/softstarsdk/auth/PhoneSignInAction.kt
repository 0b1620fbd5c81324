/*
 * Callback for the mobile option: it moves the login state to PhoneLogin and logs the click.
 */
package com.dordetor.softstarsdk.auth

import com.dordetor.softstarsdk.SdkManager

internal class PhoneSignInAction (
	private val activity: LoginActivity,
) : () -> Unit {
    override fun invoke() {
		activity.authViewModel.loginState.value = AuthViewModel.LoginUiState.PhoneLogin
        SdkManager.logEvent("Click_mobile")
    }
}
