/*
 * Invoking this calls the login activity's PhoneLoginDisplay composable.
 */
package com.dordetor.softstarsdk.auth

import androidx.compose.runtime.Composable

internal class PhoneLoginDisplayRestartLambda (
	private val activity: LoginActivity,
	private val changed: Int,
) {
	@Composable
	operator fun invoke() {
		activity.PhoneLoginDisplay()
	}
}
