package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dordetor.softstarsdk.account.RoundedBackgroundModifier

/**
 * Shows the given text in the same grey bubble layout the loading screen uses for its indicator.
 */
class CustomerServiceMessageScreenContent(private val text: String) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // Weights total 0.5 + 0.5 + 0.1 + 5 + 0.65 = 6.75, so the bubble takes about 74% of the
        // height.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.weight(0.5f))
            Text(
                text = "客服系統",
                modifier = Modifier
                    .padding(4.dp)
                    .weight(0.5f),
                color = Color(0xFF00ABD8),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.weight(0.1f))
            Box(
                modifier = RoundedBackgroundModifier.roundedBackground(
                    8f, Modifier
                        .weight(5f)
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .fillMaxSize(), Color(0xFFEEEEEE)
                ),
                contentAlignment = Alignment.TopStart
            ) {

                // align(Center) overrides the Box's TopStart alignment, so the message is centred
                // in the bubble.
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.Center)
                )

            }

            Spacer(modifier = Modifier.weight(0.65f))

        }
    }

}
