package com.dordetor.softstarsdk.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.data.OrderData

/**
 * Draws one order through activity.ListItem. The index must fall within items, the snapshot the
 * row count came from.
 */
class OrderItemRow(
    private val items: List<OrderData>,
    private val activity: OrderInfoActivity
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val order = items[index]
        activity.ListItem(order)
    }
}
