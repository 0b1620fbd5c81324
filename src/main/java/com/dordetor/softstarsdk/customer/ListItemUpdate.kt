/*
 * Composable wrapper that draws one record list item through the activity and passes the onClick
 * callback, which takes a Long, along unchanged.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.data.RecordListData

class ListItemUpdate(
    private val activity: CustomerServiceActivity,
    private val item: RecordListData,
    private val onClick: (Long) -> Unit
) {
    @Composable
    operator fun invoke() {
        activity.showListItem(item, onClick)
    }
}
