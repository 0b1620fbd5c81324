/*
 * Stores each new string passed in into the shared text state, replacing the previous value.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

/** 客服輸入框使用者輸入內容變更時的更新處理 */
internal class CustomerServiceInputChangeAction(private val text: MutableState<String>) : Function1<String, Unit> {
    override operator fun invoke(`it`: String) {
        text.value = `it`
    }
}
