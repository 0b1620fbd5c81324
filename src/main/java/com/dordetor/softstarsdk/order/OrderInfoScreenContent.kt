package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dordetor.softstarsdk.data.OrderData

/**
 * Composable lambda that delegates to activity.OrderInfoScreen, passing the shared state holder.
 */
internal class OrderInfoScreenContent(
    private val activity: OrderInfoActivity,
    private val state: State<List<OrderData>>
) {
    @Composable
    fun invoke() {
        activity.OrderInfoScreen(state)
    }
}
