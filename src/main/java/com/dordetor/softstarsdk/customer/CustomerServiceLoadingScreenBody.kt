/*
 * Draws the customer-service loading screen inside tabletLayout: a title, a row of two gray
 * buttons and a large light-gray panel with a spinner. Each button's click handler is its own
 * function-type class built from the held Context. Height and width are shared out by weights, not
 * fixed sizes, so the panel grows with the screen.
 */
package com.dordetor.softstarsdk.customer

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dordetor.softstarsdk.account.RoundedBackgroundModifier
import com.dordetor.softstarsdk.base.tabletLayout

/**
 * The Context is used only to build the two button click handlers during composition.
 */
class CustomerServiceLoadingScreenBody(private val context: Context) {

    @Composable
    fun invoke() {


        tabletLayout {
            // These sizes are plain floats turned into dp where they are used. smallSpace is both
            // the title padding and the button corner radius, and bubbleCorner is both the panel's
            // corner value and its vertical padding.
            val smallSpace=4f
            val buttonSidePadding=10f
            val buttonHorizontalPadding=3f
            val buttonVerticalPadding=1f
            val bubbleCorner=8f


            // The five children split the height by weight, 0.8 + 0.6 + 0.1 + 5 + 0.65 = 7.15 in
            // total. The panel gets 5 / 7.15, about 70 percent, and the button row about 8
            // percent.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "客服系統",
                    modifier = Modifier
                        .padding(smallSpace.dp)
                        .weight(0.8f),
                    color = Color(0xFF00ABD8),
                    fontSize = 20.sp,
                )
                // The row weights 0.5, 1, 0.3, 1 and 0.5 add up to 3.3. Each button's slot,
                // padding included, is about 30 percent of the width, and the equal outer spacers
                // center the pair.
                Row(modifier = Modifier
                    .weight(0.6f)
                    .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {

                    Spacer(modifier = Modifier.weight(0.5f))
                    // The handler class implements () -> Unit, so its instance is passed directly
                    // as onClick, and a new one is built on each recomposition.
                    Button(
                        onClick = CustomerServiceLoadingScreenReportClick(context),
                        modifier = Modifier
                            .padding(start = buttonSidePadding.dp, end = buttonSidePadding.dp, top = 0.dp, bottom = 0.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(smallSpace.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF9A9A9A)),
                        contentPadding = PaddingValues(
                            horizontal = buttonHorizontalPadding.dp,
                            vertical = buttonVerticalPadding.dp
                        ),
                    ) {
                        Text("回報", maxLines = 1, fontSize = 24.sp)
                    }
                    Spacer(modifier = Modifier.weight(0.3f))
                    Button(
                        onClick = CustomerServiceLoadingScreenGameMessageClick(context),
                        modifier = Modifier
                            .padding(start = buttonSidePadding.dp, end = buttonSidePadding.dp, top = 0.dp, bottom = 0.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(smallSpace.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF9A9A9A)),
                        contentPadding = PaddingValues(
                            horizontal = buttonHorizontalPadding.dp,
                            vertical = buttonVerticalPadding.dp
                        ),
                    ) {
                        Text("發送遊戲訊息", maxLines = 1, fontSize = 24.sp)
                    }
                    Spacer(modifier = Modifier.weight(0.5f))
                }

                Spacer(modifier = Modifier.weight(0.1f))

                // The weighted, padded, full-size chain goes to roundedBackground along with the
                // corner value and the gray, and the modifier it returns is the one used.
                Box(
                    modifier = RoundedBackgroundModifier.roundedBackground(
                        bubbleCorner,
                        Modifier
                            .weight(5f)
                            .padding(horizontal = 20.dp, vertical = bubbleCorner.dp)
                            .fillMaxSize(), Color(0xFFEEEEEE)
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // No progress value is given, so the indicator is indeterminate.
                    // fillMaxSize(0.3f) makes it 30 percent of the panel's width and height.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .fillMaxSize(0.3f)
                            .align(Alignment.Center),
                        color = Color(0xFF00ABD8)
                    )
                }

                Spacer(modifier = Modifier.weight(0.65f))

            }
        }


    }

}
