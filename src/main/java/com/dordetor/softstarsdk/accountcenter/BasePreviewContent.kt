/*
 * Passes emptyPreviewContent to tabletLayout as its content, adding nothing of its own.
 */
package com.dordetor.softstarsdk.accountcenter

import androidx.compose.runtime.Composable

import com.dordetor.softstarsdk.base.tabletLayout

@Composable
fun basePreviewContent() {
    tabletLayout {
        emptyPreviewContent()
    }
}
