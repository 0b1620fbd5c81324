/*
 * Draws a vertical order entry for use inside a Row: a 24dp icon centered over a gray label, with
 * the same layout as the account column entry.
 */
package com.dordetor.softstarsdk.accountcenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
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
fun RowScope.orderColumnContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // align(CenterHorizontally) overrides the Column's Start alignment for the icon only; the
        // label still starts at the left edge.
        Image(
            painter = painterResource(id = R.drawable.ic_order),
            contentDescription = "Order Button",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(24.dp)
        )
        // The \n breaks the four-character label into two lines, and the vertical padding adds 4dp
        // above and below it.
        Text(
            text = "訂單\n資訊",
            color = Color.Gray,
            modifier = Modifier.padding(vertical = 4.dp),
        )
    }
}
