/*
 * Shows the "delete account" text at 12 sp, between the 10 sp used by both DeleteAccountLabel and
 * DeleteAccountLabelSmall; invoke needs a RowScope receiver.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object DeleteAccountLabelMedium {
    @Composable
    operator fun RowScope.invoke() {
        Text("刪除帳號", fontSize = 12.sp)
    }
}
