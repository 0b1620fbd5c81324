/*
 * Flips the shared boolean on each call, so two calls in a row restore the original value.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

/** 切換展開狀態 */
internal class CustomerServiceToggleExpandedAction(private val expanded: MutableState<Boolean>) : Function0<Unit>{
    override operator fun invoke() {
        expanded.value = !expanded.value
    }
}
