/*
 * Function object that sends its activity to OrderInfoActivity.navigateToAccountCenter whenever it
 * is invoked.
 */
package com.dordetor.softstarsdk.order

internal class OrderLoadingScreenNavigate(private val activity: OrderInfoActivity) : () -> Unit {
    override fun invoke() {
        OrderInfoActivity.navigateToAccountCenter(activity)
    }
}
