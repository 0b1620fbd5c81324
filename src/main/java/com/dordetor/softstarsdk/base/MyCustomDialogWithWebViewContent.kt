/*
 * Exposes a composable Content entry point that adds no elements to the composition.
 */
package com.dordetor.softstarsdk.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MyCustomDialogWithWebViewContent() {

    @Composable
    fun Content() {
        Modifier.fillMaxWidth()
    }
}
