/*
 * Builds the customer-service message screens in Compose, each showing a title and a message
 * string inside a large light-gray rounded panel. MessageScreenVerticalContent holds only the
 * title and the panel. CustomerServiceMessageScreenTablet, wrapped in tabletLayout, adds two
 * buttons that call back into CustomerServiceActivity: one calls selectReportState directly, and
 * the other launches loadRecordList in a coroutine. Both layouts split the height by weights, so
 * the panel scales with the screen.
 */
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
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.dordetor.softstarsdk.R
import com.dordetor.softstarsdk.base.tabletLayout

class MessageScreenVerticalContent(private val text: String) {

    @Composable
    fun invoke() {

        // The weights add up to 0.5 + 0.5 + 0.1 + 5 + 0.65 = 6.75, so the panel takes 5 / 6.75,
        // about 74 percent of the height. The leading spacer pushes the title down from the top.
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
            // The panel gets the same arguments as the loading screen's panel: corner value 8, 20
            // dp by 8 dp padding, full size and the same light gray.
            Box(
                modifier = RoundedBackgroundModifier.roundedBackground(
                    8f, Modifier
                        .weight(5f)
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .fillMaxSize(), Color(0xFFEEEEEE)
                ),
                contentAlignment = Alignment.TopStart
            ) {

                // This Text is centered through its own align; the Box's TopStart alignment
                // applies only to children that set no alignment of their own.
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

/**
 * activity supplies the two button actions, and message is the text shown in the panel.
 */
@Composable
fun CustomerServiceMessageScreenTablet(
    activity: CustomerServiceActivity,
    context: Context,
    message: String
) {
    tabletLayout {
        // The title, button row, spacer, panel and bottom spacer use the same weights as the
        // loading screen, 7.15 in total, so the two screens place these elements alike.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .padding(4.dp)
                    .weight(0.8f),
                text = "客服系統",
                color = Color(0XFF00ABD8),
                fontSize = 20.sp
            )
            Row(
                modifier = Modifier
                    .weight(0.6f)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(
                    modifier = Modifier
                        .weight(0.5f)
                )
                // The click calls selectReportState on the activity directly, on the UI thread.
                Button(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .weight(1f),
                    onClick = {
                        activity.selectReportState()
                    },
                    shape = RoundedCornerShape(4.dp),
                    contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0XFF9A9A9A)
                    ),
                    content = {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With contentDescription null, accessibility services skip the icon
                            // and read only the text beside it.
                            Icon(
                                painter = painterResource(
                                    id = R.drawable.baseline_add_24
                                ),
                                tint = Color.Black,
                                contentDescription = null
                            )
                            Spacer(modifier = Modifier.width(3.dp))
                            Text(
                                text = "新增回報"
                            )
                        }
                    }
                )
                Spacer(
                    modifier = Modifier
                        .weight(0.3f)
                )
                Button(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .weight(1f),
                    onClick = {
                        activity.lifecycleScope.launch {
                            // loadRecordList runs in a coroutine on the activity's lifecycleScope.
                            // The click returns at once, the work is cancelled if the activity is
                            // destroyed, and each click starts a separate coroutine.
                            activity.loadRecordList()
                        }
                    },
                    shape = RoundedCornerShape(4.dp),
                    contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0XFF9A9A9A)
                    ),
                    content = {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(
                                    id = R.drawable.baseline_assignment_24
                                ),
                                tint = Color.Black,
                                contentDescription = null
                            )
                            Spacer(modifier = Modifier.width(3.dp))
                            Text(
                                text = "回報紀錄"
                            )
                        }
                    }
                )
                Spacer(
                    modifier = Modifier
                        .weight(0.5f)
                )
            }
            Spacer(
                modifier = Modifier
                    .weight(0.1f)
            )
            // This panel calls background directly, unlike the vertical layout. Because padding
            // comes before background in the chain, the gray rounded fill is drawn only inside the
            // 20 dp by 8 dp inset, and the padding stays unpainted.
            Box(
                modifier = Modifier.Companion
                    .weight(5f)
                    .padding(horizontal = 20.dp, vertical = 8.dp)
                    .fillMaxSize()
                    .background(Color(0xFFEEEEEE), RoundedCornerShape(8.dp))
            ) {
                // The message is centered by its own align, since this Box sets no content
                // alignment.
                Text(
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.Center),
                    text = message
                )
            }
            Spacer(
                modifier = Modifier
                    .weight(0.65f)
            )
        }
    }
}
