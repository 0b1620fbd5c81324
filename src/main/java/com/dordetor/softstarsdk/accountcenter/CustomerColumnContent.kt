/*
 * Draws a vertical customer-service entry inside a Row: an icon centered over a gray two-line
 * label. The Column wraps its widest child, so the centering lines up.
 */
package com.dordetor.softstarsdk.accountcenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dordetor.softstarsdk.R

@Composable
fun RowScope.customerColumnContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // No size modifier is set, so the drawable is laid out at its intrinsic size, unlike the
        // 24dp icons of the other column entries.
        Image(
            painter = painterResource(id = R.drawable.ic_customer_service),
            contentDescription = "Customer Button",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
        )
        Text(
            text = "客服\n中心",
            color = Color.Gray,
            modifier = Modifier.padding(vertical = 4.dp),
        )
    }
}
