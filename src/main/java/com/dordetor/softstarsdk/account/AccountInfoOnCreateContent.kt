/*
 * Picks the account-info content from the view model's UI state: a processing view, the account
 * screen, or a dialog with the failure message whose callback finishes the activity.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.base.myCustomDialog

class AccountInfoOnCreateContent(
    val activity: AccountInfoActivity
) {

    @Composable
    operator fun invoke() {
        // Reading the state's value here makes this composable recompose whenever uiState is
        // replaced.
        when (val uiState = activity.viewModel.uiStateView.value) {
            is AccountInfoViewModel.AccountInfoUiState.AccountInfoProcessing -> activity.AccountInfoProcessing()
            is AccountInfoViewModel.AccountInfoUiState.AccountInfoSuccess -> activity.AccountInfoScreen()
            is AccountInfoViewModel.AccountInfoUiState.AccountInfoFailed -> myCustomDialog(uiState.message) { activity.finish() }
            else -> { }
        }
    }
}
