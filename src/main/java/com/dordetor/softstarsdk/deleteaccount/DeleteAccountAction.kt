/*
 * Turns the ViewModel's deleteAccount call into a no-argument function object.
 */
package com.dordetor.softstarsdk.deleteaccount

class DeleteAccountAction(private val activity : DeleteAccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.deleteAccount()
    }
}
