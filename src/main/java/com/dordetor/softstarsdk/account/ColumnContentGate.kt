/*
 * Draws nothing itself; finish is another name for gate, so both produce the same Spacer.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Column 最後的留白：以呼叫端給的 modifier(通常帶 weight)佔住剩下的高度。
 */
object ColumnContentGate {
    @Composable
    fun gate(modifier: Modifier) {
        // Without a size or weight in the modifier, this Spacer takes no space.
        Spacer(modifier = modifier)
    }

    @Composable
    fun finish(modifier: Modifier) = gate(modifier)
}
