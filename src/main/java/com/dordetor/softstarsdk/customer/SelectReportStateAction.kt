/*
 * Wraps activity.selectReportState as a no-argument function object for callers.
 */
package com.dordetor.softstarsdk.customer

internal class SelectReportStateAction(private val activity: CustomerServiceActivity) : () -> Unit {
    override fun invoke() {
        activity.selectReportState()
    }
}
