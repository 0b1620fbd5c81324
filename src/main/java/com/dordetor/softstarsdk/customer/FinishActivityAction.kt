/*
 * Packages the given CustomerServiceActivity's finish call as a reusable () -> Unit callback.
 */
package com.dordetor.softstarsdk.customer

internal class FinishActivityAction(private val activity: CustomerServiceActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
