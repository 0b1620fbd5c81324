/*
 * Shows the "account log out" text at 14 sp, two below LogoutLabelLarge; invoke needs a RowScope
 * receiver.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object LogoutLabelMedium {
    @Composable
    operator fun RowScope.invoke() {
        Text("帳號登出", fontSize = 14.sp)
    }
}
