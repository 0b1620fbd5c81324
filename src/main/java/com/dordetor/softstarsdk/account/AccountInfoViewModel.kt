/*
 * Holds the account-info screen's state as Compose MutableState values, starting in Processing,
 * and runs logout in the view model's coroutine scope.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordetor.softstarsdk.base.StorageUtils
import kotlinx.coroutines.launch

class AccountInfoViewModel: ViewModel() {

    /**
     * The screen reads this sealed state to choose between processing, success and failure
     * content.
     */
    sealed class AccountInfoUiState {
        data object AccountInfoProcessing: AccountInfoUiState()
        data object AccountInfoSuccess: AccountInfoUiState()
        /**
         * The default message asks the user to log in again because getting the account info
         * failed.
         */
        data class AccountInfoFailed(
            val message: String = "取得帳號資訊失敗，請重新登入。"
        ): AccountInfoUiState()
    }

    val repository = AccountInfoRepository()
    val storageUtils = StorageUtils

    val uiState: MutableState<AccountInfoUiState> = mutableStateOf(AccountInfoUiState.AccountInfoProcessing)
    /**
     * Each View property is the same MutableState object, not a read-only copy, so a write through
     * either name is seen through both.
     */
    val uiStateView = uiState

    val uidState: MutableState<String> = mutableStateOf("")
    val uidStateView = uidState

    val lastLoginState: MutableState<String> = mutableStateOf("")
    val lastLoginStateView = lastLoginState

    val bindingStatusState: MutableState<String> = mutableStateOf("")
    val bindingStatusStateView = bindingStatusState

    // 登出：在 viewModelScope 中執行 AccountInfoViewModelStartLogout
    fun startLogout() {
        // Launching in viewModelScope cancels the logout if the view model is cleared before it
        // finishes.
        viewModelScope.launch { AccountInfoViewModelStartLogout(this@AccountInfoViewModel)() }
    }
}
