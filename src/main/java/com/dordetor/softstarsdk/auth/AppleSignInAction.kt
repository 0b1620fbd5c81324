/*
 * Handles an Apple sign-in click: it launches the view model's Apple login with the hosting
 * Activity, sets the login state to Loading and logs the click event.
 */
package com.dordetor.softstarsdk.auth

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.viewModelScope
import com.dordetor.softstarsdk.SdkManager
import kotlinx.coroutines.launch

internal class AppleSignInAction (
	private val activity: LoginActivity,
	private val context: Context,
) : () -> Unit {
		override fun invoke() {
			// Unwrap the context chain to find the hosting Activity
			var foundActivity: Activity? = null
			var ctx = context
			while (ctx is ContextWrapper) {
				if (ctx is Activity) {
					foundActivity = ctx
					break
				}
				ctx = ctx.baseContext
			}
			// With no Activity anywhere in the wrapper chain, the click is ignored entirely.
			if (foundActivity != null) {
				activity.authViewModel.viewModelScope.launch{
					activity.authViewModel.startAppleLogin(foundActivity)
				}
				activity.authViewModel.loginState.value = AuthViewModel.LoginUiState.Loading
				SdkManager.logEvent("Click_apple")
			}
		}
	}
