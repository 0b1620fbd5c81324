package com.dordetor.softstarsdk.customer

/**
 * Callback form of selectReport that keeps a strong reference to the activity.
 */
internal class SelectReportAction(private val activity: CustomerServiceActivity) : () -> Unit {
    override fun invoke() {
        activity.selectReport()
    }
}
