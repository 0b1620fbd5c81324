package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable

/**
 * 內容主體 Composable
 * 根據 UiState 切換 Loading/Info/Message 三種畫面
 */
internal class OnCreateContent(private val activity: OrderInfoActivity) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        val orders = activity.orderInfoViewModel.ordersAlias
        when (val state = activity.orderInfoViewModel.uiStateAlias.value) {
            is OrderInfoViewModel.OrderInfoUiState.OrderProcessing -> activity.orderLoadingScreen()
            is OrderInfoViewModel.OrderInfoUiState.OrderCompleted  -> activity.orderInfoScreen(orders)
            is OrderInfoViewModel.OrderInfoUiState.OrderFailed -> activity.orderMessageScreen(state.message)
            else -> {}
        }
    }
}
