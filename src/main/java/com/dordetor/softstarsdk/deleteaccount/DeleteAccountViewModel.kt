/*
 * Drives an account-deletion screen. It checks the user's typed text against a fixed phrase, sends
 * the deletion request, and exposes the result as Compose state. Text comes in through
 * setDeleteCheckText, and a collector started in init keeps confirmed in step with it.
 * deleteAccount moves uiState from Checking to Processing, then to Success or Failed based on the
 * server reply. On success it also starts local account cleanup.
 */
package com.dordetor.softstarsdk.deleteaccount

import android.accounts.NetworkErrorException
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject

class DeleteAccountViewModel : ViewModel() {
    val repository = DeleteAccountRepository()
    val uiState: MutableState<DeleteAccountUiState> = mutableStateOf(
        DeleteAccountUiState.DeleteAccountChecking
    )
    /**
     * Returns the same holder as uiState, so a write through either one is seen by both.
     */
    val state: MutableState<DeleteAccountUiState> get() = uiState

    //輸入內容
    val confirmText = mutableStateOf("")

    //要求的內容
    val requiredPhrase =
        "我要刪除及註銷所有伺服器的遊戲資料"

    //確認開關
    val confirmed = mutableStateOf(false)
    val confirmedState: MutableState<Boolean> get() = confirmed

    // 更新輸入內容
    fun setDeleteCheckText(text: String) {
        confirmText.value = text
    }

    /**
     * Without this collector, confirmed would stay false no matter what is typed.
     */
    init {
        // 監聽文字輸入內容，判斷輸入與要求是否一致，一致=true 反之
        viewModelScope.launch {
            // Emits only when the text actually changes. The match must be exact: a partial phrase
            // or one with extra spaces gives false.
            snapshotFlow { confirmText.value }
                .map { it == requiredPhrase }
                .collect { confirmed.value = it }
        }
    }

    sealed class DeleteAccountUiState {
        data object DeleteAccountChecking : DeleteAccountUiState()
        data object DeleteAccountProcessing : DeleteAccountUiState()
        data object DeleteAccountSuccess : DeleteAccountUiState()
        data class DeleteAccountFailed(val message: String) : DeleteAccountUiState()
    }

    //刪除帳號
    fun deleteAccount() {

        viewModelScope.launch {
            val response = runCatching {
                // Any exception thrown inside this block is captured as a failure and handled by
                // onFailure below.
                DeleteAccountRepository.requestAccountDeletion().await()
                    .string()
                    // A reply that is not JSON, or lacks auth (or desc with auth "0"), fails here.
                    .also { JSONObject(it).run { if (getString("auth") == "0") getString("desc") } }
            }
            response.onSuccess {
                // getOrThrow cannot throw here because onSuccess runs only for a success. The
                // reply is parsed again for each key.
                if (JSONObject(response.getOrThrow()).getString("auth") == "0") {
                    val desc = JSONObject(response.getOrThrow()).getString("desc")
                    uiState.value = DeleteAccountUiState.DeleteAccountFailed(desc)

                } else {
                    // Success is set before cleanup starts, so the UI does not wait for the
                    // cleanup to finish.
                    uiState.value = DeleteAccountUiState.DeleteAccountSuccess
                    //刪自己帳號資料
                    viewModelScope.launch {
                        repository.cleanAccountInformation()
                    }

                    uiState.value.toString()
                }
            }


            // A timeout, network error or unreadable reply lands here as a failed result.
            response.onFailure { error ->
                when (error) {
                    is TimeoutException,
                    is TimeoutCancellationException -> {
                        uiState.value =
                            DeleteAccountUiState.DeleteAccountFailed("連線逾時，請稍候再嘗試，或聯繫客服回報。")
                    }

                    is NetworkErrorException -> {
                        uiState.value =
                            DeleteAccountUiState.DeleteAccountFailed("請檢查網路連線，待連線穩定後再嘗試，或聯繫客服回報。")
                    }

                    is UnknownHostException -> {
                        // This branch and the else branch add the exception message to the same
                        // generic text.
                        uiState.value =
                            DeleteAccountUiState.DeleteAccountFailed("錯誤，請稍候再嘗試，或聯繫客服回報。${error.message}")
                    }

                    else -> {

                        uiState.value =
                            DeleteAccountUiState.DeleteAccountFailed("錯誤，請稍候再嘗試，或聯繫客服回報。${error.message}")
                    }
                }

            }
        }
        // Runs once launch returns. The outcome is written later by the coroutine, after the
        // request completes.
        uiState.value = DeleteAccountUiState.DeleteAccountProcessing
    }

}
