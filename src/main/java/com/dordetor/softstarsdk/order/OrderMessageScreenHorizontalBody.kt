/*
 * Draws the message page for the horizontal layout. Its Box, top-centre title and centred message
 * match OrderMessageScreenBody, so a visual change meant for both layouts must be made in each
 * file.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class OrderMessageScreenHorizontalBody(private val message: String) {
    @Composable
    fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = "訂單資訊",
                color = Color(0xFF00ABD8),
                fontSize = 20.sp,
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.TopCenter)
            )
            // An empty message leaves the title as the only visible text.
            Text(
                text = message,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
