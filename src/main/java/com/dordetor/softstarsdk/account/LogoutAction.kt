/*
 * Starts logout through the activity's view model, then closes that activity.
 */
package com.dordetor.softstarsdk.account

internal class LogoutAction(private val activity: AccountInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.startLogout()
        activity.finish()
    }
}
