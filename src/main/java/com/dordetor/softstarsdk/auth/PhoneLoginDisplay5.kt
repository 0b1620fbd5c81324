package com.dordetor.softstarsdk.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.updateChangedFlags

internal class PhoneLoginDisplay5 (
	private val activity: LoginActivity,
	private val changed: Int,
) {
	@Composable
	operator fun invoke() {
		// Sets the lowest changed bit so PhoneLoginDisplay recomposes instead of skipping.
		activity.PhoneLoginDisplay(updateChangedFlags(changed or 0b1))
	}
}
