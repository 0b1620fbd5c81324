package com.dordetor.softstarsdk.deleteaccount

import androidx.lifecycle.viewModelScope
import java.util.Objects
import kotlinx.coroutines.launch

/**
 * Button click handler: marks the UI as processing and starts the account
 * deletion in the view model's scope.
 */
class ConfirmDeleteAction(
    private val activity: DeleteAccountActivity,
) : () -> Unit {
    override fun invoke() {
        val vm = activity.viewModel
        val uiState = vm.uiState
        // Processing is set before the launch, so the UI switches at once rather than waiting for
        // the coroutine.
        uiState.value = DeleteAccountViewModel.DeleteAccountUiState.DeleteAccountProcessing
        Objects.toString(vm.state.value)
        // Deletion follows the view model's lifetime, not this activity's.
        vm.viewModelScope.launch {
            vm.deleteAccount()
        }
    }
}
