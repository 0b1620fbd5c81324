package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.runtime.Composable

// Re-runs the check screen when its scope is recomposed
class DeleteAccountCheckScreenRestartLambda(
    private val activity: DeleteAccountActivity,
    private val changed: Int
) {
    @Composable
    fun invoke() {
        activity.showCheckScreen()
    }
}
