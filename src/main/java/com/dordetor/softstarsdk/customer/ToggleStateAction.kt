/*
 * Zero-argument callback that flips a boolean state, reading its current value through the
 * activity's readBooleanState helper.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

internal class ToggleStateAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !CustomerServiceActivity.readBooleanState(state)
    }
}
