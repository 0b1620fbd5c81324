/*
 * Shows the Traditional Chinese "delete account" text at 10 sp; its invoke needs a RowScope
 * receiver, such as a button row.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object DeleteAccountLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("刪除帳號", fontSize = 10.sp)
    }
}
