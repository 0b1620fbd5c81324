/*
 * Draws a full-size column with a centered "account info" title at 20 sp, a rounded light-gray
 * panel holding a centered indeterminate spinner, and a weighted slot handed to
 * ColumnContentGate.finish. Heights come from Column weights rather than fixed sizes, so the
 * layout scales with whatever space its caller gives it.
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

object InfoPageContent {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Counting the 0.65 passed to ColumnContentGate.finish, the weights sum to 7.15, so
            // each 0.1 spacer gets about 1.4% of the height, the title about 17% and the panel
            // about 70%.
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
                // With no progress value the spinner is indeterminate; it fills 30% of the panel
                // each way, centered despite the box's TopStart.
                CircularProgressIndicator(
                    color = Color(0xff00abd8),
                    modifier = Modifier
                        .fillMaxSize(0.3f)
                        .align(Alignment.Center),
                )
            }
            // The modifier is built here because Modifier.weight exists only inside ColumnScope.
            ColumnContentGate.finish(
                Modifier.weight(0.65f)
            )
        }
    }
}
