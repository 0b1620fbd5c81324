package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable

/**
 * 重組時重新呼叫 OrderInfoActivity.OrderMessageScreen()
 *
 * @param activity OrderInfoActivity 實例
 * @param message 訊息內容
 */
internal class OrderMessageScreenRecompose(
    private val activity: OrderInfoActivity,
    private val message: String
) {

    @Composable
    fun invoke() {
        activity.OrderMessageScreen(message)
    }
}
