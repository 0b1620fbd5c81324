/*
 * Left button action on the order message screen, which sends the user to the account center.
 */
package com.dordetor.softstarsdk.order

/**
 * 訂單訊息畫面左側按鈕回調
 */
internal class OrderMessageScreenLeftProps(
    private val activity: OrderInfoActivity
) : () -> Unit {
    override fun invoke() {
        OrderInfoActivity.navigateToAccountCenter(activity)
    }
}
