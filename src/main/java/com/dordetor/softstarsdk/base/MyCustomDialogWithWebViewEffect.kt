/*
 * Sets a caller-owned Boolean MutableState to false when invoked; being suspend, it runs only
 * inside a coroutine.
 */
package com.dordetor.softstarsdk.base

import androidx.compose.runtime.MutableState

class MyCustomDialogWithWebViewEffect(private val state: MutableState<Boolean>) {
    
    suspend operator fun invoke() {
        state.value = false
    }
}
