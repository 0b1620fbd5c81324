/*
 * Turns the repository's purchase state flow into a Compose-observable UI state, and starts
 * purchases through a helper that runs in the view model's coroutine scope. The collector started
 * in init and each purchase helper both write the same uiState. Whichever writes last decides what
 * the UI shows.
 */
package com.dordetor.softstarsdk.iap

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class IapViewModel(
    val repository: IapRepository,
    context: Context
) : ViewModel() {

    val TAG = this::class.simpleName.toString()

    // UI 狀態
    sealed class IapUiState {
        data object OrderEstablishment : IapUiState()
        data object OrderProcessing : IapUiState()
        data object OrderCompleted : IapUiState()
        data class OrderFailed(val message: String) : IapUiState()
    }

    /**
     * Holds OrderEstablishment until the flow collector or a purchase helper writes a new value.
     */
    val uiState = mutableStateOf<IapUiState>(IapUiState.OrderEstablishment)

    /**
     * Points to the same MutableState instance as uiState, so a write through either name is seen
     * through both.
     */
    val uiStateRef = uiState

    init {
        // 監聽 repository 的資料更新
        val receiptState = mutableStateOf<String?>(null)

        viewModelScope.launch {
            // Collects until viewModelScope is cancelled. Each emission overwrites uiState, so it
            // can replace a value the purchase helper set just before.
            repository.purchaseStateFlow.collect { state ->
            when (state) {
                is IapRepository.PurchaseState.PurchaseProcessing -> {
                    uiState.value = IapUiState.OrderProcessing
                }

                is IapRepository.PurchaseState.PurchaseSuccess -> {
                    uiState.value = IapUiState.OrderCompleted
                }

                is IapRepository.PurchaseState.PurchaseError -> {
                    uiState.value = IapUiState.OrderFailed(state.message)
                }

                IapRepository.PurchaseState.PurchaseCancel -> {
                    // A cancel state carries no message, so a fixed cancel text is shown as a
                    // failure.
                    uiState.value = IapUiState.OrderFailed("取消購買")
                }

                // A null emission leaves the current UI state unchanged.
                null -> Unit
            }
        }
        }

    }

    /** 商品購買：在 viewModelScope 執行 IapViewModelInAppPurchase。 */
    fun inAppPurchase(itemId: String, iapActivity: IapActivity, vendOderId: String?) {
        // Creates a new helper for each call. When the view model is cleared, the coroutine is
        // cancelled, and the helper rethrows the CancellationException.
        viewModelScope.launch { IapViewModelInAppPurchase(this@IapViewModel, itemId, vendOderId, iapActivity).inAppPurchase() }
    }
}
