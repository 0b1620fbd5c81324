package com.dordetor.softstarsdk.customer

/**
 * Click handler form of selectReportState, usable wherever a () -> Unit is expected.
 */
internal class SelectReportAction(
    private val activity: CustomerServiceActivity
) : Function0<Unit> {
    override operator fun invoke() {
        CustomerServiceActivity.selectReportState(activity)
    }

}
