/*
 * Tablet order screen that hands tabletLayout a content slot drawing OrderInfoScreenTabletContent
 * with the shared order state and activity. Unlike the horizontal screen, it passes no button
 * props.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dordetor.softstarsdk.base.tabletLayout
import com.dordetor.softstarsdk.data.OrderData

class OrderInfoScreenTablet(
    private val state: State<List<OrderData>>,
    private val activity: OrderInfoActivity
) {
    @Composable
    fun invoke() {
        tabletLayout(
            content = { OrderInfoScreenTabletContent(
                state = state,
                activity = activity
            ).invoke() }
        )
    }
}
