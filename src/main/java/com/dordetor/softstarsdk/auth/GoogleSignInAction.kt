package com.dordetor.softstarsdk.auth

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dordetor.softstarsdk.SdkManager
import kotlinx.coroutines.launch

internal class GoogleSignInAction (
	private val activity: LoginActivity,
	private val context: Context,
) : () -> Unit {
		override fun invoke() {
			activity.authViewModel.viewModelScope.launch{
				activity.authViewModel.startGoogleLogin(context)
			}
			// viewModelScope runs on the main dispatcher immediately, so startGoogleLogin may run
			// until it first suspends before Loading is set.
			activity.authViewModel.loginState.value = AuthViewModel.LoginUiState.Loading
			SdkManager.logEvent("Click_google")
		}
	}
