/*
 * Callback object that writes each checked value it receives into a shared Boolean MutableState,
 * so any composable reading that state recomposes.
 */
package com.dordetor.softstarsdk.auth

import androidx.compose.runtime.MutableState

internal class AltCheckedChangeHandler(
    private val checkedState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        checkedState.value = isChecked
    }
}
