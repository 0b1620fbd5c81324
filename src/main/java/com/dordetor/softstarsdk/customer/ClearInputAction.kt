package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

internal class ClearInputAction(
    private val state: MutableState<String>,
    private val activity: CustomerServiceActivity
) : () -> Unit {
    /**
     * Clears the input text and the view model's subject, then resets the repository.
     */
    override fun invoke() {
        state.value = ""
        activity.customerServiceViewModel.subject.value = ""
        activity.customerServiceViewModel.repository.reset()
    }
}
