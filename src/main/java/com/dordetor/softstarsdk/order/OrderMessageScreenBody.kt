/*
 * Draws a message page: a full-size Box with a fixed, coloured title pinned to the top centre and
 * the constructor's message text centred in the remaining space.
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

internal class OrderMessageScreenBody(private val message: String) {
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
            // The message is shown exactly as given, so an empty string leaves only the title
            // visible.
            Text(
                text = message,
                modifier = Modifier.align(Alignment.Center))
        }
    }
}
