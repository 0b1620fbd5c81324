package com.dordetor.softstarsdk.customer

internal class SelectRecordAction(private val activity: CustomerServiceActivity) :
    Function0<Unit> {
    override fun invoke() {
        // Switches the activity to its record state, for use as a click callback.
        CustomerServiceActivity.selectRecordState(activity)
    }
}
