/*
 * Supplies the content lambda of a LazyListScope, turning the orders held in a MutableState into
 * rows drawn by the activity's ListItem.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dordetor.softstarsdk.data.OrderData

internal class OrderInfoScreenHorizontalListLambda(
  private val state: MutableState<List<OrderData>>,
  private val activity: OrderInfoActivity,
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // Leading item, then each order followed by a divider.
    scope.item(key = null, contentType = null, content = orderHeaderRowLambda)
    // One snapshot of the list is taken, so the item count and each indexed lookup agree even if
    // the state changes meanwhile.
    val orders = state.value
    scope.items(orders.size) { index ->
      val order = orders[index]
      activity.ListItem(order)
      // The divider is emitted inside every row, so one also follows the last order.
      HorizontalDivider(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), thickness = 2.dp, color = Color.White, )
    }
  }
}
