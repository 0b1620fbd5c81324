/*
 * Zero-argument callback that forwards each call to the activity's selectRecordState.
 */
package com.dordetor.softstarsdk.customer

internal class SelectRecordAction(private val activity: CustomerServiceActivity) : () -> Unit {
    override fun invoke() {
        activity.selectRecordState()
    }
}
