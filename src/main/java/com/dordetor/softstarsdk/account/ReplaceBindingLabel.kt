/*
 * Shows the Traditional Chinese "change binding" text at 16 sp; invoke requires a RowScope
 * receiver, such as a button row.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object ReplaceBindingLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("更換綁定", fontSize = 16.sp)
    }
}
