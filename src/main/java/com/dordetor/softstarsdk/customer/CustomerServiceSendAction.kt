/*
 * Clears the shared input text and the view model's subject to empty strings, then calls reset on
 * the view model's repository. No request is sent here.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

/** 清空輸入框與 ViewModel 中的內容，並重設 repository */
internal class CustomerServiceSendAction(private val activity: CustomerServiceActivity, private val inputText: MutableState<String>) : Function0<Unit>{
    override operator fun invoke() {
        inputText.value = ""
        activity.customerServiceViewModel.subject.value = ""
        activity.customerServiceViewModel.repository.reset()
    }
}
