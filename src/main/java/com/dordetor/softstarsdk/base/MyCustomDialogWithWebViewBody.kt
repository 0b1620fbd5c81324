/*
 * Provides a composable Content entry point whose body emits no UI.
 */
package com.dordetor.softstarsdk.base

import androidx.compose.runtime.Composable

class MyCustomDialogWithWebViewBody() {

    @Composable
    fun Content()  {
    }
}
