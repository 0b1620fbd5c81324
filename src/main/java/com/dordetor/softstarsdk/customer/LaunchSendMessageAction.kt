/*
 * Wraps a message send as a zero-argument callback: each call launches a coroutine in the given
 * scope that runs SendMessageAction, so the caller returns without waiting for the send.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchSendMessageAction(
    private val scope: CoroutineScope,
    private val activity: CustomerServiceActivity,
    private val messageId: Long,
    private val textState: MutableState<String>,
    private val category: String,
    private val detail: String
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            SendMessageAction(activity, messageId, category, detail, textState).invoke()
        }
    }
}
