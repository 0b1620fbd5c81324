/*
 * Chooses what to show from the view model's current deletion state. The checking and success
 * states hand off to screens on the activity. The processing state shows a progress dialog. The
 * failed state shows a dialog with the state's message, and any other state shows nothing.
 */
package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.base.myCustomDialog
import com.dordetor.softstarsdk.base.myProgressDialog
import com.dordetor.softstarsdk.deleteaccount.DeleteAccountViewModel.DeleteAccountUiState

class DeleteAccountContent(
    private val activity: DeleteAccountActivity
) {
    @Composable
    fun invoke() {
        val state = activity.viewModel.state.value
        when (state) {
            is DeleteAccountUiState.DeleteAccountChecking -> {
                activity.showCheckScreen()
            }

            is DeleteAccountUiState.DeleteAccountSuccess -> {
                activity.showCompletedScreen()
            }

            is DeleteAccountUiState.DeleteAccountProcessing -> {
                myProgressDialog(message = "請稍候...")
            }

            is DeleteAccountUiState.DeleteAccountFailed -> {
                // The message comes from the failed state itself, and the dialog's lambda finishes
                // the activity instead of moving to another state.
                myCustomDialog(message = state.message) {
                    activity.finish()
                }
            }

            else -> {}
        }
    }
}
