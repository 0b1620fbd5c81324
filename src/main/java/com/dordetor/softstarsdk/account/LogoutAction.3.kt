package com.dordetor.softstarsdk.account

internal class LogoutAction(private val activity: AccountInfoActivity): () -> Unit {
    override fun invoke() {
        // startLogout launches its own coroutine in the view model's scope
        activity.viewModel.startLogout()
        // Finishing does not wait for the logout coroutine to complete.
        activity.finish()
    }
}
