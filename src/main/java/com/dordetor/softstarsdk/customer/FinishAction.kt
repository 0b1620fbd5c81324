/*
 * Wraps the activity as a no-argument callback that finishes it when invoked.
 */
package com.dordetor.softstarsdk.customer

internal class FinishAction(private val activity: CustomerServiceActivity) : Function0<Unit> {
    override operator fun invoke() {
        activity.finish()

    }
}
