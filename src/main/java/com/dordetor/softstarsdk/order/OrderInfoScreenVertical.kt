/*
 * Lays out the portrait order screen inside verticalLayout with the two button props. The screen
 * holds a centered title, a fixed-height bordered list of orders read from the given State, and a
 * width-limited notice below it. Each row is drawn by the activity's ListItem, so row appearance
 * is defined there.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dordetor.softstarsdk.account.BorderModifiers
import com.dordetor.softstarsdk.account.RoundedBackgroundModifier
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout
import com.dordetor.softstarsdk.data.OrderData

internal class OrderInfoScreenVertical(
  private val primaryProps: CustomButtonProps,
  private val secondaryProps: CustomButtonProps,
  private val state: State<List<OrderData>>,
  private val activity: OrderInfoActivity,
) {
  @Composable
  fun invoke() {
    verticalLayout(primaryProps, secondaryProps, {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, ) {
            Spacer(modifier = Modifier.height(29.dp))
            Text(text = "訂單資訊", modifier = Modifier.align(Alignment.CenterHorizontally), color = Color(0xFF00ABD8), fontSize = 20.sp, )
            Spacer(modifier = Modifier.height(13.dp))
            // The rounded white background is applied to a 300dp-tall modifier first, and border
            // then wraps it in a 1dp white outline with the same 8f value. The orders are read
            // once, so the item count and the lookups agree.
            LazyColumn(modifier = BorderModifiers.border(8f, RoundedBackgroundModifier.roundedBackground(8f, Modifier.height(300.dp), Color(0xFFFFFFFF)), 1.dp, Color.White),) { val orders = state.value
            items(orders.size) { index -> val order = orders[index]
            activity.ListItem(order)
            } }
            Spacer(modifier = Modifier.height(10.dp))
            // Limiting the notice to 245dp with centered alignment makes long text wrap onto
            // several centered lines.
            Text(text = "*僅提供三個月的交易明細，若有任何消費問題，請洽客服中心詢問。", modifier = Modifier.width(245.dp).align(Alignment.CenterHorizontally), color = Color(0xFFFF0000), fontSize = 11.sp, textAlign = TextAlign.Center, )  } })
  }
}
