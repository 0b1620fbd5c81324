/*
 * A callback that calls selectReportState on the held CustomerServiceActivity when invoked.
 */
package com.dordetor.softstarsdk.customer

class CustomerServiceMessageAction( private val activity: CustomerServiceActivity) : () -> Unit {
    override fun invoke() {
        activity.selectReportState()
    }

}
