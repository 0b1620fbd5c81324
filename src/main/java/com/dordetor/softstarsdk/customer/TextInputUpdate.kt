/*
 * A text-change callback that stores each new string in the shared state.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

internal class TextInputUpdate(private val textState: MutableState<String>) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        textState.value = it
    }
}
