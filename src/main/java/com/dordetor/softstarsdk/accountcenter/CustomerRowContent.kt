/*
 * Draws a full-width horizontal customer-service entry: a 20dp icon and a gray label placed
 * between weighted spacers. It is laid out the same way as the account and order row entries.
 */
package com.dordetor.softstarsdk.accountcenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dordetor.softstarsdk.R

@Composable
fun RowScope.customerRowContent() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 0.2, 0.8 and 1.1 share the width left after the icon, the label and its 4dp
        // padding. With 105dp left they get 10, 40 and 55dp, so the icon sits near the start.
        Spacer(modifier = Modifier.weight(0.2f))

        Image(
            painter = painterResource(id = R.drawable.ic_customer_service),
            contentDescription = "Customer Button",
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.weight(0.8f))
        Text(
            text = "客服中心",
            color = Color.Gray,
            modifier = Modifier.padding(horizontal = 4.dp)
        )
        Spacer(modifier = Modifier.weight(1.1f))
    }
}
