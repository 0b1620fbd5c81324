/*
 * Handles the report screen's right action by finishing the customer service activity.
 */
package com.dordetor.softstarsdk.customer

class CustomerServiceReportScreenRightProps(private val activity: CustomerServiceActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
