/*
 * Builds the same column as InfoPageContent, line for line: a centered 20 sp "account info" title,
 * a rounded light-gray panel with a centered indeterminate spinner, and a weighted closing slot
 * passed to ColumnContentGate.finish. Every child's height comes from a Column weight, so the
 * proportions hold at any size.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object InfoPageLoading {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Weights 0.1, 1.2, 0.1, 5.0 and 0.65 total 7.15; the panel's 5.0 gives it about 70%
            // of the height.
            Spacer(Modifier.weight(0.1f))
            Text(
                text = "帳號資訊",
                fontSize = 20.sp,
                color = Color(0xff00abd8),
                modifier = Modifier
                    .weight(1.2f)
                    .padding(8.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(Modifier.weight(0.1f))
            Box(
                modifier = RoundedBackgroundModifier.roundedBackground(
                    cornerRadius = 8.dp,
                    modifier = Modifier
                        .weight(5.0f)
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .fillMaxSize(),
                    color = Color(0xffeeeeee)
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // Sized to 30% of the panel and centered by its own align, which overrides the
                // box's TopStart.
                CircularProgressIndicator(
                    color = Color(0xff00abd8),
                    modifier = Modifier
                        .fillMaxSize(0.3f)
                        .align(Alignment.Center),
                )
            }
            ColumnContentGate.finish(
                Modifier.weight(0.65f)
            )
        }
    }
}
