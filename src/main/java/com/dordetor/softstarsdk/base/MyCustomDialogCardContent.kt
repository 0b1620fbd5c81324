/*
 * Lays out a card body with a title at the top and a single button at the bottom that runs
 * onClick. Both are placed as children of one Box rather than stacked in the column, so each is
 * positioned against the Box's edges on its own.
 */
package com.dordetor.softstarsdk.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.MyCustomDialogCardContent(
    title: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        Spacer(Modifier.height(12.dp))
        // fillMaxSize gives the Box all the height left after the padding and spacer. In the 202dp
        // card from MyCustomDialogContent, that is 202 - 16 - 12 = 174dp, and BottomCenter places
        // the button at the foot of that area.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // TopCenter places the title at the top middle of the Box, directly below the 12dp
            // spacer.
            Text(
                modifier = Modifier
                    .align(Alignment.TopCenter),
                text = title,
                color = Color.DarkGray,
                fontSize = 20.sp,
            )
            // The 4dp corner shape and the fixed container color replace the button's default
            // look; the label is a fixed string.
            Button(
                modifier = Modifier.align(Alignment.BottomCenter),
                onClick = onClick,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF1BC759),
                ),
            ) {
                Text(text = "提交")
            }
        }
    }
}
