/*
 * Used as a click handler; forwards its activity to OrderInfoActivity.navigateToAccountCenter.
 */
package com.dordetor.softstarsdk.order

internal class OrderLoadingScreenLeftProps(
    private val activity: OrderInfoActivity,
) : () -> Unit {
    override fun invoke() {
        OrderInfoActivity.navigateToAccountCenter(activity)
    }
}
