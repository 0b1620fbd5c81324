/*
 * Suspend extension that requests the record list through the activity's view model.
 */
package com.dordetor.softstarsdk.customer

internal suspend fun CustomerServiceActivity.loadRecordList() {
    customerServiceViewModel.getRecordList()
}
