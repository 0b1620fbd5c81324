package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

internal class ClearInputAction(
    private val state: MutableState<String>,
    private val activity: CustomerServiceActivity
) : Function0<Unit> {
    /**
     * Clears the input, the view model's subject and its selection together, so none keeps an old
     * value.
     */
    override fun invoke() {
        state.value = ""
        activity.customerServiceViewModel.subject.value = ""
        activity.customerServiceViewModel.selection.clearSelection()
    }
}
