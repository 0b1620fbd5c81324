/*
 * Scrolls a lazy list to its last item after a short pause, but only when the given boolean state
 * reads true.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ScrollOnDelayAction(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val listState: LazyListState
) {

    suspend operator fun invoke() {
        if (!CustomerServiceActivity.readBooleanState(state)) return
        delay(50)
        // Launched as its own coroutine, so invoke returns without waiting for the scroll
        // animation.
        scope.launch { ScrollToLastItemAction(listState)() }
    }
}
