/*
 * Called as a no-argument callback, it starts a coroutine on uiScope that hands sendPost the id as
 * a string, sortName, subject and whatever inputText holds when the coroutine runs.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReportSendAction(
    private val ticketId: Long,
    private val inputText: MutableState<String>,
    private val activity: CustomerServiceActivity,
    private val sortName: String,
    private val subject: String,
    private val uiScope: CoroutineScope
) : Function0<Unit> {
    override fun invoke() {
        uiScope.launch {
            activity.customerServiceViewModel.sendPost(ticketId.toString(), sortName, subject, inputText.value)
        }
    }
}
