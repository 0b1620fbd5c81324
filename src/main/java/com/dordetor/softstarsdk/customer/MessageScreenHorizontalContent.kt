/*
 * Draws a full-size centered column: a fixed header label, then a rounded grey box holding the
 * title, with weighted spacers sharing the leftover height.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun MessageScreenHorizontalContent(title: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Weights total 6.55 (0.8 + 0.1 + 5.0 + 0.65), so the header gets about 12% of the height
        // and the title box about 76%.
        Text(
            "客服系統",
            color = Color(0xFF00ABD8),
            fontSize = 16.sp,
            modifier = Modifier
                .padding(4.dp)
                .weight(0.8f)
        )
        Spacer(modifier = Modifier.weight(0.1f))
        // Padding comes before fillMaxSize and background, so the grey fill is inset 20dp at the
        // sides and 8dp top and bottom.
        Box(
            modifier = Modifier
                .weight(5.0f)
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .fillMaxSize()
                .background(color = Color(0xFFEEEEEE), shape = RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // align overrides the box's TopStart default, so the title sits centered.
            Text(
                title,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        Spacer(modifier = Modifier.weight(0.65f))
    }
}
