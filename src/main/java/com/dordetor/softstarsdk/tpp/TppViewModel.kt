/*
 * Declares a ViewModel with a sealed set of purchase states: processing, success, cancel, and an
 * error that carries a message. The flow is exposed read-only as soon as it is created, so it
 * stays at TpPurchaseProcessing.
 */
package com.dordetor.softstarsdk.tpp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TppViewModel () : ViewModel() {

    private val _purchaseState = MutableStateFlow<TpPurchaseState>(TpPurchaseState.TpPurchaseProcessing).asStateFlow()

    sealed class TpPurchaseState {
        data object TpPurchaseProcessing : TpPurchaseState()
        data object TpPurchaseSuccess : TpPurchaseState()
        data object TpPurchaseCancel : TpPurchaseState()
        data class TpPurchaseError (val message: String): TpPurchaseState()
    }

    private fun handleResult() {
        viewModelScope.launch {
        }
    }

  
}
