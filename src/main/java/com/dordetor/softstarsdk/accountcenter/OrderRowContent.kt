/*
 * Draws a full-width horizontal order entry: a leading spacer, a 20dp icon, a spacer, a gray label
 * and a trailing spacer, all centered vertically.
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
fun RowScope.orderRowContent() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer weights total 2.1, so the gap before the icon takes 0.2/2.1 of the leftover
        // width, about 9.5%. The trailing spacer takes about 52%, so most free space falls after
        // the label.
        Spacer(modifier = Modifier.weight(0.2f))

        Image(
            painter = painterResource(id = R.drawable.ic_order),
            contentDescription = "Order Button",
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.weight(0.8f))
        // The 4dp horizontal padding counts toward the label's fixed width before the weights are
        // shared out.
        Text(
            text = "訂單資訊",
            color = Color.Gray,
            modifier = Modifier.padding(horizontal = 4.dp)
        )
        Spacer(modifier = Modifier.weight(1.1f))
    }
}
