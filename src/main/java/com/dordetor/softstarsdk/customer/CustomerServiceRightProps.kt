/*
 * A callback that finishes the held CustomerServiceActivity without starting another screen.
 */
package com.dordetor.softstarsdk.customer

class CustomerServiceRightProps(private val activity: CustomerServiceActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }

}
