package com.dordetor.softstarsdk.order

/**
 * 訂單訊息畫面右側按鈕回調：關閉此 Activity
 */
internal class OrderMessageScreenRightProps(
    private val activity: OrderInfoActivity
) : () -> Unit {
    /**
     * Implemented as a function object, so it can be passed wherever a no-argument callback is
     * expected.
     */
    override fun invoke() {
        activity.finish()
    }
}
