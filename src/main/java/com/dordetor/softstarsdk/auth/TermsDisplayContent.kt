/*
 * Renders a consent screen with a "select all" row, three individual consent rows and a confirm
 * button. The three MutableState flags are owned by the caller and shared by every row: the top
 * box writes all three at once, and each lower box writes only its own. The button is enabled only
 * while all three are true. Its click moves the activity's view model to the login state and the
 * sign-in selector screen, then logs an event. The vertical entry point delegates unchanged to the
 * same layout.
 */
package com.dordetor.softstarsdk.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dordetor.softstarsdk.SdkManager

/**
 * The top box displays the `checked` argument, not a value derived here. After its click sets the
 * three flags, it only shows the new value if the caller recomputes `checked` from them. Reading
 * each state's `.value` in this body makes it recompose when any flag changes.
 */
@Composable
internal fun TermsDisplayContent(
    checked: Boolean,
    activity: LoginActivity,
    privacyCheckedState: MutableState<Boolean>,
    termsCheckedState: MutableState<Boolean>,
    userTermsCheckedState: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(29.dp))

        // All four consent rows use the same fixed 250x36 dp grey rounded modifier chain. A size
        // change to one row should be copied to the others to keep them aligned.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .size(250.dp, 36.dp)
                .background(color = Color(0xFFD9D9D9), shape = RoundedCornerShape(8.dp))
                .align(Alignment.CenterHorizontally)

        ) {
            // Writes one value to all three flags. For example, checking it while only privacy is
            // true makes all three true and enables the button; unchecking clears all three, even
            // ones set individually.
            Checkbox(
                checked = checked,
                onCheckedChange = { isChecked ->
                    privacyCheckedState.value = isChecked
                    termsCheckedState.value = isChecked
                    userTermsCheckedState.value = isChecked
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = Color(0xFF1BC759),
                    uncheckedColor = Color(0xFFFFFFFF),
                    checkmarkColor =  Color(0xFFEEEEEE)
                )
            )
            // The checkbox is measured first, then the width left over is split by weight 0.2 : 1
            // : 0.4 (total 1.6). The label gets 1/1.6 = 62.5%, the left gap 12.5% and the right
            // gap 25%.
            Spacer(modifier = Modifier.weight(0.2f))
            Text(
                text = "同意以下全部內容",
                color = Color.Black,
                modifier = Modifier
                    .weight(1f),

                )
            Spacer(modifier = Modifier.weight(0.4f))
        }

        Spacer(modifier = Modifier.height(17.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .size(250.dp, 36.dp)
                .background(color = Color(0xFFD9D9D9), shape = RoundedCornerShape(8.dp))
                .align(Alignment.CenterHorizontally)
        ) {
            Checkbox(
                checked = privacyCheckedState.value,
                onCheckedChange = { privacyCheckedState.value = it },
                colors = CheckboxDefaults.colors(
                    checkedColor = Color(0xFF1BC759),
                    uncheckedColor = Color(0xFFFFFFFF),
                    checkmarkColor =  Color(0xFFEEEEEE)
                )
            )
            // Weights 0.5 : 1 : 0.5 (total 2) give the label half of the remaining width, with
            // equal gaps on each side.
            Spacer(modifier = Modifier.weight(0.5f))
            Text(
                text = "隱私條款",
                modifier = Modifier
                    .weight(1f)
                    .clickable { openUrl(activity, SdkManager.privacyUrl) },
                color = Color(0xFF00A0E9)
            )
            Spacer(modifier = Modifier.weight(0.5f))

        }

        Spacer(modifier = Modifier.height(17.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .size(250.dp, 36.dp)
                .background(color = Color(0xFFD9D9D9), shape = RoundedCornerShape(8.dp))
                .align(Alignment.CenterHorizontally)
        ) {
            Checkbox(
                checked = termsCheckedState.value,
                onCheckedChange = { termsCheckedState.value = it },
                colors = CheckboxDefaults.colors(
                    checkedColor = Color(0xFF1BC759),
                    uncheckedColor = Color(0xFFFFFFFF),
                    checkmarkColor =  Color(0xFFEEEEEE)
                )
            )
            // Weights 0.4 : 1 : 0.4 (total 1.8) give the label 1/1.8, about 55.6% of the remaining
            // width.
            Spacer(modifier = Modifier.weight(0.4f))
            Text(
                text = "使用者合約",
                modifier = Modifier
                    .weight(1f)  // 此 Text 佔據中間區塊
                    .clickable { openUrl(activity, SdkManager.userContractURL) },
                color = Color(0xFF00A0E9)
            )
            Spacer(modifier = Modifier.weight(0.4f))
        }

        Spacer(modifier = Modifier.height(17.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .size(250.dp, 36.dp)
                .background(color = Color(0xFFD9D9D9), shape = RoundedCornerShape(8.dp))
                .align(Alignment.CenterHorizontally)
        ) {
            // This box writes only userTermsCheckedState. Unlike the top box, it leaves the other two
            // states alone.
            Checkbox(
                checked = userTermsCheckedState.value,
                onCheckedChange = { userTermsCheckedState.value = it },
                colors = CheckboxDefaults.colors(
                    checkedColor = Color(0xFF1BC759),
                    uncheckedColor = Color(0xFFFFFFFF),
                    checkmarkColor =  Color(0xFFEEEEEE)
                )
            )
            // Same 0.5 : 1 : 0.5 split as the privacy row, and this label also opens its URL
            // without touching its flag.
            Spacer(modifier = Modifier.weight(0.5f))
            Text(
                text = "用戶規章",
                modifier = Modifier
                    .weight(1f)  // 此 Text 佔據中間區塊
                    .clickable { openUrl(activity, SdkManager.userTermsUrl) },
                color = Color(0xFF00A0E9)
            )
            Spacer(modifier = Modifier.weight(0.5f))

        }

        Spacer(modifier = Modifier.height(44.dp))

        // While any flag is false the button is disabled and onClick cannot run. When enabled, a
        // click sets loginState to Login, switches currentScreen to SIGNIN_SELECTOR, and then logs
        // "Privacy_Login".
        Button(
            onClick = {
                activity.authViewModel.loginState.value = AuthViewModel.LoginUiState.Login
                activity.authViewModel.currentScreen.value = LoginScreen.SIGNIN_SELECTOR
                SdkManager.logEvent("Privacy_Login")
            },
            modifier = Modifier
                .size(118.dp, 34.dp)  // 设置按钮的固定大小
                .background(color = Color.Transparent), // 设置按钮背景颜色为透明
            enabled = privacyCheckedState.value && termsCheckedState.value && userTermsCheckedState.value,
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF1BC759)
            ),
            contentPadding = PaddingValues(1.dp)
        ) {
            // The label comes from the shared top-level lambda, so changing its text changes it
            // wherever that lambda is used.
            loginButtonContent()
        }
    }
}

/**
 * Forwards every argument unchanged, so vertical and horizontal callers get identical layout.
 * Making the vertical form differ means replacing this body.
 */
@Composable
internal fun TermsDisplayVerticalContent(
    checked: Boolean,
    activity: LoginActivity,
    privacyCheckedState: MutableState<Boolean>,
    termsCheckedState: MutableState<Boolean>,
    userTermsCheckedState: MutableState<Boolean>
) = TermsDisplayContent(checked, activity, privacyCheckedState, termsCheckedState, userTermsCheckedState)

/**
 * Passes the URL straight to the activity's own openUrl; no checks are made here.
 */
internal fun openUrl(activity: LoginActivity, url: String) = activity.openUrl(url)

/**
 * Kept as a top-level value so the same RowScope content lambda is reused on every recomposition;
 * it renders a single fixed text.
 */
internal val loginButtonContent: @Composable RowScope.() -> Unit = { Text("同意") }
