package com.dordetor.softstarsdk.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.data.OrderData

/**
 * Draws one order through activity.listItem. The index must fall within items, the snapshot the
 * row count came from.
 */
class OrderItemRow(
    private val items: List<OrderData>,
    private val activity: OrderInfoActivity
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val order = items[index]
        activity.listItem(order)
    }
}
