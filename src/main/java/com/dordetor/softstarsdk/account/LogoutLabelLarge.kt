/*
 * Shows the longer "account log out" text at 16 sp; invoke requires a RowScope receiver, such as a
 * button row.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object LogoutLabelLarge {
    @Composable
    operator fun RowScope.invoke() {
        Text("帳號登出", fontSize = 16.sp)
    }
}
