package com.dordetor.softstarsdk.order

import com.dordetor.softstarsdk.data.OrderData

/**
 * Turns a row index into contentTypeSelector(item). items[index] throws when the index is out of range.
 */
class IndexedItemAccessor(
    private val contentTypeSelector: (Any?) -> Any?,
    private val items: List<OrderData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentTypeSelector(item)
    }
}
