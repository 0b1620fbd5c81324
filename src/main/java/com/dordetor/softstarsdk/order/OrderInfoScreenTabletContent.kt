/*
 * Lays out the tablet order-info body in one full-size column: a title, a rounded grey order list
 * and a red note about the transaction period, separated by weighted spacers. The list's rows come
 * from OrderItemsList, which is given the State itself and the activity, so the order data is not
 * read here.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dordetor.softstarsdk.account.RoundedBackgroundModifier
import com.dordetor.softstarsdk.data.OrderData

/**
 * Holds the State rather than a list snapshot and passes it on unread. OrderInfoScreenTablet
 * builds a new instance on each recomposition.
 */
class OrderInfoScreenTabletContent(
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
            // Weighted children share the height left after the title: four spacers at 0.1, list
            // 3, note 0.8, total 4.2. The list gets 3/4.2, about 71%, and each spacer about 2.4%.
            Spacer(modifier = Modifier.weight(0.1f))
            // The title has no weight, so it is measured first at its 20sp text height plus 16dp
            // of padding, and the weighted children split what is left.
            Text(
                "訂單資訊", modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.CenterHorizontally), color = Color(0xFF00ABD8), fontSize = 20.sp)
            Spacer(modifier = Modifier.weight(0.1f))

            // padding(12.dp) comes after fillMaxSize inside the weighted slot, so the list's
            // content sits 12dp in from each edge of its roughly 71% share.
            LazyColumn(
                modifier = RoundedBackgroundModifier.roundedBackground(
                    cornerRadius = 8f, modifier = Modifier
                    .weight(3f)
                    .fillMaxSize()
                    .padding(12.dp), color = Color(0xFFEEEEEE)), content = OrderItemsList(state = state, activity = activity)
            )
            Spacer(modifier = Modifier.weight(0.1f))
            // The note has its own 0.8 weight here, so its height follows the screen size rather
            // than its text.
            Text("*僅提供三個月的交易明細，若有任何消費問題，請洽詢客服中心詢問。",
                modifier = Modifier
                    .weight(0.8f)
                    .padding(8.dp)
                    .align(Alignment.CenterHorizontally), color = Color.Red, fontSize = 12.sp)
            // This trailing spacer matches the leading one, so all four gaps in the column have
            // the same height.
            Spacer(modifier = Modifier.weight(0.1f))
        }
    }
}
