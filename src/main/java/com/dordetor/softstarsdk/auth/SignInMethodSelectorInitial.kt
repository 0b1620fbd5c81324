/*
 * Callback that sets the shared view model's login state to Initial.
 */
package com.dordetor.softstarsdk.auth

internal class SignInMethodSelectorInitial (
	private val activity: LoginActivity,
) : () -> Unit {
		override fun invoke() {
			activity.authViewModel.loginState.value = AuthViewModel.LoginUiState.Initial
		}
	}
