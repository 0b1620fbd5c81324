/*
 * Offers a Content composable scoped to ColumnScope, so it can only be called inside a
 * column-scoped lambda such as a Card's.
 */
package com.dordetor.softstarsdk.base

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MyCustomDialogWithWebViewCardContent() {

    @Composable
    fun ColumnScope.Content() {
        Modifier.padding(12.dp)
    }
}
