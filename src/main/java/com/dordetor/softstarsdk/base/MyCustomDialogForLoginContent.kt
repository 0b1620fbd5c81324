/*
 * Draws a fixed-size login-result card with a bold title along the top, a status line in the
 * middle and a green confirm button at the bottom, all layered inside one Box. The caller supplies
 * both the click handler and the button's inner content. The card itself holds no state and only
 * forwards taps to onClick. Content must be called from a composable context.
 */
package com.dordetor.softstarsdk.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both constructor values are stored unchanged and read by Content. onClick runs on every button
 * tap, not only the first.
 */
class MyCustomDialogForLoginContent(
    private val onClick: () -> Unit,
    // Content shown inside the confirm button
    private val buttonContent: @Composable RowScope.() -> Unit
) {

    @Composable
    fun Content() {
        // The card is fixed at 310 by 222 dp and does not grow to fit longer text or larger fonts.
        Card(
            modifier = Modifier
                .size(310.dp, 222.dp),
            shape = RoundedCornerShape(8.dp),
            content = {
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The Box fills the column's padded area, 294 by 206 dp after 8 dp on each
                    // side. Each child places itself with its own align, so the three children are
                    // layered rather than stacked.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The title is pinned to the top center of the Box.
                        Text(
                            text = "使用者登入",
                            modifier = Modifier
                                .align(alignment = Alignment.TopCenter),
                            color = Color.DarkGray,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // Because the padding comes after align, the 12 dp bottom padding is part
                        // of the centered size. This lifts the visible text 6 dp above the true
                        // center.
                        Text(
                            text = "登入成功",
                            modifier = Modifier
                                .align(alignment = Alignment.Center)
                                .padding(bottom = 12.dp),
                            color = Color.DarkGray,
                            fontSize = 16.sp,
                        )
                        // containerColor replaces only the background, and the other colors keep
                        // their ButtonDefaults values. buttonContent runs in the Button's
                        // RowScope, so any several items it emits are laid out in a row.
                        Button(
                            onClick = onClick,
                            modifier = Modifier.align(alignment = Alignment.BottomCenter),
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF1BC759)
                            ),
                            content = buttonContent
                        )
                    }
                }
            }
        )
    }
}
