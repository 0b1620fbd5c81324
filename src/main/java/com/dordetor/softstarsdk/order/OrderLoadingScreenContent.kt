/*
 * Builds the loading view for the order screen. invoke() passes the two button props and a content
 * lambda to horizontalLayout. That content draws a top app bar with a fixed title, and below it a
 * centred progress spinner. The props are only stored and forwarded, so whoever constructs this
 * class decides what the buttons do.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout

internal class OrderLoadingScreenContent(
    private val leftProps: CustomButtonProps,
    private val rightProps: CustomButtonProps,
) {
    /**
     * The opt-in is required because TopAppBar is marked experimental in Material 3, and without
     * it every use fails to compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun invoke() {
        horizontalLayout(
            firstProps = leftProps,
            secondProps = rightProps,
            content = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    TopAppBar(title = {
                        Row {
                            Text(
                                text = "訂單資訊",
                                color = Color(0xFF444444),
                                fontSize = 20.sp,
                                modifier = Modifier
                                    .padding(8.dp)
                                    .align(CenterVertically),
                            )
                        }
                    })
                    // Because it is aligned to Center inside the full-size Box, the spinner stays
                    // in the middle of the screen, separate from the app bar drawn at the top
                    // start.
                    CircularProgressIndicator(
                        modifier = Modifier.align(Center),
                    )
                }
            })
    }
}
