/*
 * Renders the tablet form of the terms step: two bordered web views side by side, then an
 * agreement checkbox, then a continue button. The MutableState passed in backs the checkbox.
 * Ticking the box writes to it, and the button reads it to decide whether it is enabled, so the
 * button stays disabled until the box is ticked. Pressing the button moves the activity's view
 * model to the sign-in selector screen.
 */
package com.dordetor.softstarsdk.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.dordetor.softstarsdk.account.BorderModifiers
import com.dordetor.softstarsdk.base.tabletLayout

internal class TermsDisplayTabletLayout (
    private val state: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() = tabletLayout {
        // The composition context is cast directly to LoginActivity, so this layout works only
        // when that activity hosts it; under any other context the cast throws ClassCastException.
        val activity = LocalContext.current as LoginActivity
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each web view has weight .5 with fill, so the two split the row width equally;
                // each is fixed at 200dp high with 10dp padding inside the border.
                AndroidView(
                    modifier = BorderModifiers.border(
                        2f,
                        Modifier.weight(.5f, true).height(200.dp).padding(10.dp),
                        1.dp,
                        Color.Gray
                    ),
                    factory = PrivacyWebViewFactory
                )
                AndroidView(
                    modifier = BorderModifiers.border(
                        2f,
                        Modifier.weight(.5f, true).height(200.dp).padding(10.dp),
                        1.dp,
                        Color.Gray
                    ),
                    factory = ContractWebViewFactory
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Writing state.value triggers recomposition, which re-reads the value both here
                // and in the button's enabled flag.
                Checkbox(
                    checked = state.value,
                    onCheckedChange = {
                        state.value = it
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = Color(0xFF00A388),
                        uncheckedColor = Color(0xFFAAAAAA),
                        checkmarkColor = Color(0xFFFFFFFF)
                    )
                )
                Text("我已閱讀並同意隱私權政策和使用者條款")
            }
            Spacer(modifier = Modifier.height(8.dp))

            // Changing currentScreen is what advances the flow; the click can only happen once
            // state.value is true.
            Button(
                enabled = state.value,
                onClick = { activity.authViewModel.currentScreen.value = LoginScreen.SIGNIN_SELECTOR },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF00A388)
                ),
                content = termsButtonContent
            )
        }
    }
}

/**
 * Reuses the login button's content lambda, so the terms button shows the same content.
 */
internal val termsButtonContent = loginButtonContent
