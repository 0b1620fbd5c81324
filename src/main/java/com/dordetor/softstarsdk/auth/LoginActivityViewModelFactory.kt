/*
 * Builds the login screen's AuthViewModel from the activity's authRepository, and throws
 * IllegalArgumentException for any other requested class. The unchecked cast holds because that
 * branch runs only when T is AuthViewModel or a supertype of it.
 */
package com.dordetor.softstarsdk.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class LoginActivityViewModelFactory (
    private val activity: LoginActivity
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>, extras: CreationExtras
    ): T = when {
        modelClass.isAssignableFrom(AuthViewModel::class.java) ->
            AuthViewModel(activity.authRepository) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class")
    }
}
