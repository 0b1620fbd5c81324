/*
 * Switches the activity's view model login state to Login when invoked.
 */
package com.dordetor.softstarsdk.auth

internal class ShowLoginStateAction (
    private val activity: LoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.authViewModel.loginState.value = AuthViewModel.LoginUiState.Login
    }
}
