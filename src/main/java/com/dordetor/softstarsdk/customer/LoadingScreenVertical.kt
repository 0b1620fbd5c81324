/*
 * Builds a loading screen in Compose inside verticalLayout. It shows a title, a row of two grey
 * buttons and a large rounded grey panel with a spinner centred in it. Each button's click handler
 * is a callable object built from the stored appContext. Weighted spacers and children share out
 * the column height and the row width.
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
import com.dordetor.softstarsdk.base.verticalLayout

internal class LoadingScreenVertical(private val appContext: Context) {
    @Composable
    operator fun invoke() {
        verticalLayout {
            // The column's height is split among its weighted children in the ratio 0.8 : 0.6 :
            // 0.1 : 5 : 0.65. That sums to 8.15, so the panel gets 5/8.15, about 61%.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title uses the same accent colour as the spinner.
                Text(
                    "客服系統",
                    color = Color(0xFF00ABD8),
                    fontSize = 20.sp,
                    modifier = Modifier.padding(4.dp).weight(0.8f)
                )

                // The row's weights are 0.5, 1, 0.3, 1 and 0.5, summing to 3.3. Each button takes
                // about 30% of the width, with equal outer margins and a narrower gap between the
                // buttons.
                Row(
                    modifier = Modifier.weight(0.6f).align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.weight(0.5f))
                    // onClick expects a () -> Unit, so OpenMsiLoadingToast must be callable as
                    // one. A new instance is built on each recomposition.
                    Button(
                        onClick = OpenMsiLoadingToast(appContext),
                        modifier = Modifier.padding(start = 10.dp, end = 10.dp).weight(1f),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF9A9A9A)
                        ),
                        contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp)
                    ) { Text("開啟MSI") }
                    Spacer(modifier = Modifier.weight(0.3f))
                    // Laid out the same as the first button, but with OpenW6LoadingToast as the
                    // handler.
                    Button(
                        onClick = OpenW6LoadingToast(appContext),
                        modifier = Modifier.padding(start = 10.dp, end = 10.dp).weight(1f),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF9A9A9A)
                        ),
                        contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp)
                    ) { Text("開啟是次W6") }
                    Spacer(modifier = Modifier.weight(0.5f))
                }

                Spacer(modifier = Modifier.weight(0.1f))

                // The rounded 8.dp light-grey background wraps the weighted, padded, fill-size
                // modifier.
                Box(RoundedBackgroundModifier.roundedBackground(8.dp,
                    Modifier.weight(5f).padding(horizontal = 20.dp, vertical = 8.dp).fillMaxSize(), Color(0xFFEEEEEE)
                ), contentAlignment = Alignment.TopStart) {
                    // The align(Center) modifier overrides the box's TopStart default. The spinner
                    // takes 30% of the panel's width and height.
                    CircularProgressIndicator(
                        modifier = Modifier.fillMaxSize(0.3f).align(Alignment.Center),
                        color = Color(0xFF00ABD8)
                    )
                }

                // This spacer keeps the panel clear of the bottom edge.
                Spacer(modifier = Modifier.weight(0.65f))
            }
        }
    }
}
