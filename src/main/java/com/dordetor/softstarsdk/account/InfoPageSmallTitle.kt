/*
 * Repeats the InfoPageContent column with the "account info" title shrunk to 12 sp: title, rounded
 * light-gray panel with a centered indeterminate spinner, then a weighted slot passed to
 * ColumnContentGate.finish. Heights still come from Column weights, so only the text size changes,
 * not the layout proportions.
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

object InfoPageSmallTitle {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.weight(0.1f))
            // The title keeps its 1.2 weight, about 17% of 7.15, so the smaller font leaves more
            // empty space in the same slot.
            Text(
                text = "帳號資訊",
                fontSize = 12.sp,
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
                // Indeterminate because no progress is given; it fills 30% of the panel and stays
                // centered.
                CircularProgressIndicator(
                    color = Color(0xff00abd8),
                    modifier = Modifier
                        .fillMaxSize(0.3f)
                        .align(Alignment.Center),
                )
            }
            // Passed from inside ColumnScope, where Modifier.weight is available.
            ColumnContentGate.finish(
                Modifier.weight(0.65f)
            )
        }
    }
}
