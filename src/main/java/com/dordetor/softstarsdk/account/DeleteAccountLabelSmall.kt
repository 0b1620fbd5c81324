/*
 * Shows the "delete account" text at 10 sp, the same size as DeleteAccountLabel; callable only
 * where a RowScope receiver is in scope.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object DeleteAccountLabelSmall {
    @Composable
    operator fun RowScope.invoke() {
        Text("刪除帳號", fontSize = 10.sp)
    }
}
