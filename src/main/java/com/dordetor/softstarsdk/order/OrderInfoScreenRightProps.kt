/*
 * Click handler object whose invocation calls finish() on its held activity.
 */
package com.dordetor.softstarsdk.order

internal class OrderInfoScreenRightProps(
    private val activity: OrderInfoActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
