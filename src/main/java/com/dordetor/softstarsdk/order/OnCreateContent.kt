/*
 * Chooses the screen from the view model's current UI state: the loading screen while processing,
 * the order list once completed, and the failure message on error. Any other state draws nothing.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable

/**
 * 內容主體 Composable
 * 根據 UiState 切換 Loading/Info/Message 三種畫面
 */
internal class OnCreateContent(private val activity: OrderInfoActivity) {
    @Composable
    fun invoke() {
        val orders = activity.viewModel.orders
        // The state is bound in the `when` so the failure branch can read its message.
        when (val state = activity.viewModel.uiState.value) {
            is OrderInfoViewModel.OrderInfoUiState.OrderProcessing -> activity.OrderLoadingScreen()
            is OrderInfoViewModel.OrderInfoUiState.OrderCompleted  -> activity.OrderInfoScreen(orders)
            is OrderInfoViewModel.OrderInfoUiState.OrderFailed -> activity.OrderMessageScreen(state.message)
            else -> {}
        }
    }
}
