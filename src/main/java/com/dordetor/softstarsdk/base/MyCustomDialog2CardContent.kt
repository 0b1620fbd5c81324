/*
 * Draws a dialog body: a centered message near the top and one button at the bottom that runs
 * onClick. MyCustomDialog2Content calls it inside its Card, whose content lambda supplies the
 * ColumnScope receiver this function needs.
 */
package com.dordetor.softstarsdk.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.MyCustomDialog2CardContent(
    message: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        Spacer(Modifier.height(20.dp))
        // The align modifier centers only the message and overrides the column's Start alignment,
        // so long text wraps as a centered block.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            text = message,
            color = Color.DarkGray,
            fontSize = 20.sp,

        )
        // The weighted spacer takes whatever height the message leaves unused and pushes the
        // button box to the bottom. It relies on the bounded height that the card's 0.4f height
        // fraction gives.
        Spacer(Modifier.weight(1f))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The box spans the full width, so Center alignment puts the button at the horizontal
            // middle, whatever the box's own TopStart default is.
            Button(
                modifier = Modifier.align(Alignment.Center),
                onClick = onClick,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF1BC759),
                ),
            ) {
                Text(text = "取消")
            }

        }
    }
}
