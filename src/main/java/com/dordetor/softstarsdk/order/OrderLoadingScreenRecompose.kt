package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable

/**
 * Composable wrapper that calls activity.orderLoadingScreen each time it is invoked.
 */
internal class OrderLoadingScreenRecompose(
    private val activity: OrderInfoActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.orderLoadingScreen()
    }
}
