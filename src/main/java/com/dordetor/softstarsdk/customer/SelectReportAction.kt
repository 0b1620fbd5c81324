/*
 * A no-argument callback that just calls the activity's selectReportState.
 */
package com.dordetor.softstarsdk.customer

internal class SelectReportAction(private val activity: CustomerServiceActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.selectReportState()
    }
}
