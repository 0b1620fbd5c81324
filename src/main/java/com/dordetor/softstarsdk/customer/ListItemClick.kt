/*
 * Click handler bound to one record item that passes the item's nid to the given callback.
 */
package com.dordetor.softstarsdk.customer

import com.dordetor.softstarsdk.data.RecordListData

class ListItemClick(
    private val onClick: (Long) -> Unit,
    private val item: RecordListData
): Function0<Unit> {
    override fun invoke() {
        onClick(item.nid)
    }
}
