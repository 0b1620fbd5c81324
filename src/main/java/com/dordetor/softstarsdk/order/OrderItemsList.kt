/*
 * Adds the order rows to a LazyColumn from a single read of state.value.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.dordetor.softstarsdk.data.OrderData

class OrderItemsList(
    private val state: State<List<OrderData>>,
    private val activity: OrderInfoActivity
): (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val value = state.value
        // The row count, content types and rows all use one snapshot, so indices stay in range;
        // null keys mean rows are keyed by position.
        lazyListScope.items(value.size, null, IndexedItemAccessor(NullContentTypeSelector, value)) { index -> OrderItemRow(value, activity).invoke(this, index) }
    }
}
