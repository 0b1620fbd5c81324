package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

internal class ClearInputAction(
    private val state: MutableState<String>,
    private val activity: CustomerServiceActivity
) : () -> Unit {
    /**
     * Clears the input text and the upload names, then resets the repository.
     */
    override fun invoke() {
        state.value = ""
        activity.customerServiceViewModel.uploadFileNames.value = ""
        activity.customerServiceViewModel.repository.reset()
    }
}
