/*
 * Suspending send that passes the message id as a string (42 becomes "42"), the category, the
 * detail and the input text to the view model's sendPost. The input text is read when invoked.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

internal class SendMessageAction(
    private val activity: CustomerServiceActivity,
    private val messageId: Long,
    private val category: String,
    private val detail: String,
    private val textState: MutableState<String>
) {
    suspend operator fun invoke() {
        activity.customerServiceViewModel.sendPost(
            messageId.toString(),
            category,
            detail,
            textState.value,
        )
    }
}
