/*
 * Closes the login activity, then records a confirm-click event through SdkManager.
 */
package com.dordetor.softstarsdk.auth

import com.dordetor.softstarsdk.SdkManager

internal class ConfirmLoginAction (
    private val activity: LoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
        SdkManager.logEvent("Login_Confirm_Click")
    }
}
