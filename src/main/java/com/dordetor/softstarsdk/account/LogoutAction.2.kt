package com.dordetor.softstarsdk.account

class LogoutAction constructor(
    private val activity: AccountInfoActivity
): Function0<Unit> {
    override fun invoke() {
        // Logout is requested on the view model before finish() closes the screen.
        activity.viewModel.startLogout()
        activity.finish()
    }
}
