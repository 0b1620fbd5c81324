/*
 * Draws a horizontal account entry that fills the row's width: weighted spacers around a 20dp icon
 * and a gray label. The weights apply within the inner Row, and the RowScope receiver means a
 * caller can reach this only from a Row's content.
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
fun RowScope.accountRowContent() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and label have no weight, so they are measured first. The three spacers then
        // split what remains 0.2:0.8:1.1, so 210dp left over gives 20, 80 and 110dp.
        Spacer(modifier = Modifier.weight(0.2f))

        Image(
            painter = painterResource(id = R.drawable.ic_account),
            contentDescription = "Account Button",
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.weight(0.8f))
        Text(
            text = "帳號資訊",
            color = Color.Gray,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
        Spacer(modifier = Modifier.weight(1.1f))
    }
}
