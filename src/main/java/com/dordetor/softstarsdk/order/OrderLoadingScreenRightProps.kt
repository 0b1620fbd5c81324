/*
 * Function object that calls finish() on its held activity when invoked.
 */
package com.dordetor.softstarsdk.order

internal class OrderLoadingScreenRightProps(private val activity: OrderInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
