package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Composable lambda that delegates to activity.orderInfoScreen, passing the shared state holder.
 */
internal class OrderInfoScreenContent(
    private val activity: OrderInfoActivity,
    private val state: MutableState<OrderInfoActivity.State>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.orderInfoScreen(state)
    }
}
