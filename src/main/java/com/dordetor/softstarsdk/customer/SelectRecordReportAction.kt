/*
 * Packages the activity's selectReportState call as a reusable () -> Unit callback.
 */
package com.dordetor.softstarsdk.customer

internal class SelectRecordReportAction(private val activity: CustomerServiceActivity) : () -> Unit {
    override fun invoke() {
        activity.selectReportState()
    }
}
