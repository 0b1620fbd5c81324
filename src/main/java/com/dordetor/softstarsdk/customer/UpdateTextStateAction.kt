/*
 * Single-argument callback that writes each new string into the given text state.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

internal class UpdateTextStateAction(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
