/*
 * Lays out the order-info panel as a full-size column with a centred title, a rounded grey
 * scrolling list of orders and a small red footnote. The list's rows come from OrderItemsList,
 * which reads state.value, so they follow whichever list the State holds when the list content
 * runs.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dordetor.softstarsdk.account.RoundedBackgroundModifier
import com.dordetor.softstarsdk.data.OrderData

class OrderInfoScreenHorizontalContent(
    private val state: State<List<OrderData>>,
    private val activity: OrderInfoActivity
) {
    @Composable
    fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is centred on its own, while the column aligns everything else to Start.
            Text(
                "訂單資訊", modifier = Modifier.align(Alignment.CenterHorizontally), color = Color(0xFF00ABD8), fontSize = 16.sp)
            // The list is the only weighted child, so it takes all the height the two texts leave.
            LazyColumn(
                modifier = RoundedBackgroundModifier.roundedBackground(cornerRadius = 8f, modifier = Modifier
                    .weight(6f)
                    .fillMaxSize()
                    .padding(start = 8.dp, end = 8.dp), color = Color(0xFFEEEEEE)),
                content = OrderItemsList(state = state, activity = activity)
            )
            // This comes after the weighted list, so it stays at the bottom and does not scroll
            // with the rows.
            Text("*僅提供近三個月的交易明細，若有任何消費問題，請洽詢客服中心詢問。",
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.Start), color = Color.Red, fontSize = 12.sp)
        }
    }
}
