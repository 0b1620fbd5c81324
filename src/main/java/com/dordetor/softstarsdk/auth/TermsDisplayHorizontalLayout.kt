/*
 * Draws the terms screen for the horizontal layout and hands it as content to horizontalLayout,
 * along with two button property sets. The privacy statement and the user contract sit side by
 * side in WebViews, followed by an agreement checkbox and an agree button. The checkbox and the
 * button share checkedState, so the button stays disabled until the box is ticked. Clicking the
 * button switches the LoginActivity's auth view model to the sign-in selector screen.
 */
package com.dordetor.softstarsdk.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.PaddingValues
import com.dordetor.softstarsdk.account.BorderModifiers
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout

/**
 * The checked state belongs to the caller and this class only reads and writes it, so whoever
 * created the state sees the user's agreement.
 */
internal class TermsDisplayHorizontalLayout(
    private val topButtonProps: CustomButtonProps,
    private val bottomButtonProps: CustomButtonProps,
    private val checkedState: MutableState<Boolean>,
) {

    @Composable
    fun invoke() {
        // The cast throws ClassCastException if the composition's context is anything other than
        // LoginActivity, such as a preview host or a wrapped context. The activity is needed for
        // its authViewModel in the button's click handler.
        val activity = LocalContext.current as LoginActivity
        horizontalLayout(
            firstProps = topButtonProps, secondProps = bottomButtonProps
        ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each WebView has weight 0.5, so the two split the row width evenly.
                // fillMaxHeight(0.6f) gives each 60% of the available height, and the 4.dp
                // horizontal padding keeps them apart.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    //隱私權聲明
                    AndroidView(
                        factory = PrivacyWebViewFactory,
                        modifier =
                        BorderModifiers.border(
                            2f,
                            Modifier
                                .weight(0.5f, fill = true)
                                .fillMaxHeight(0.6f)
                                .padding(horizontal = 4.dp, vertical = 0.dp),
                            0.5.dp,
                            Color.Gray
                        )
                    )


                    //使用者合約
                    AndroidView(
                        factory = ContractWebViewFactory,
                        modifier =
                        BorderModifiers.border(
                            2f,
                            Modifier
                                .weight(0.5f, fill = true)
                                .fillMaxHeight(0.6f)
                                .padding(horizontal = 4.dp, vertical = 0.dp),
                            0.5.dp,
                            Color.Gray
                        )
                    )

                }
                // A 2.dp gap separates the WebViews from the checkbox row.
                Spacer(modifier = Modifier.height(2.dp))
                Row(
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    // Reading checkedState.value here recomposes the checkbox on each toggle. The
                    // button below reads the same state for its enabled flag, so it updates
                    // together with the checkbox.
                    Checkbox(
                        checked = checkedState.value, onCheckedChange = { isChecked ->
                            checkedState.value = isChecked
                        }, colors = CheckboxDefaults.colors(
                            // 勾選時的顏色
                            checkedColor = Color(0xFF1BC759),
                            // 未勾選時的顏色
                            uncheckedColor = Color(0xFFAAAAAA),
                            // 勾選標記的顏色
                            checkmarkColor = Color(0xFFFFFFFF)
                        )
                    )
                    Text(
                        text = "我同意以上條款", fontSize = 16.sp
                    )
                }
                // Another 2.dp gap comes before the agree button.
                Spacer(modifier = Modifier.height(2.dp))
                // The button is clickable only while checkedState is true, and a click sets
                // currentScreen to LoginScreen.SIGNIN_SELECTOR. Its container color is the same
                // value as the checkbox's checked color.
                Button(
                    onClick = { activity.authViewModel.currentScreen.value = LoginScreen.SIGNIN_SELECTOR }, modifier = Modifier.size(
                        width = 118.dp, height = 34.dp
                    ), // 设置宽度和高度
                    enabled = checkedState.value,  // 设置按钮是否可以点击
                    shape = RoundedCornerShape(3.dp), colors = ButtonDefaults.buttonColors(
                        // 背景色
                        containerColor = Color(0xFF1BC759)
                    ), contentPadding = PaddingValues(1.dp), content = {
                        Text("同意",
                            fontSize = 16.sp
                        )
                    })
            }
        }
    }
}
