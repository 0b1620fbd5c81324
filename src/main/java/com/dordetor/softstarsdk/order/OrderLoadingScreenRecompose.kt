package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable

/**
 * Composable wrapper that calls activity.OrderLoadingScreen each time it is invoked.
 */
internal class OrderLoadingScreenRecompose(
    private val activity: OrderInfoActivity,
) {
    @Composable
    fun invoke() {
        activity.OrderLoadingScreen()
    }
}
