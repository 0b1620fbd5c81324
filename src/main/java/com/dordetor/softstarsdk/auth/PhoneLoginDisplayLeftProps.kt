/*
 * Callback that sets the shared view model's login state to Login.
 */
package com.dordetor.softstarsdk.auth

internal class PhoneLoginDisplayLeftProps (
	private val activity: LoginActivity,
) : () -> Unit {
		override fun invoke() {
			activity.authViewModel.loginState.value = AuthViewModel.LoginUiState.Login
		}
	}
