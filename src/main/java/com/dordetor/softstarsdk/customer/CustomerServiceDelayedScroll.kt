/*
 * Waits 50 ms only when the pending flag is set, then animates the list to its last item in a
 * coroutine launched in the given scope, so this function returns without waiting for the scroll.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 狀態為 true 時，延遲 50 毫秒後捲動到客服訊息列表的最後一項 */
internal suspend fun customerServiceDelayedScroll(
    scope: CoroutineScope,
    pending: MutableState<Boolean>,
    listState: LazyListState
) {

    if (!pending.value) return
    delay(50)
    scope.launch {
        val listSize = listState.layoutInfo.totalItemsCount
        listState.animateScrollToItem(listSize - 1)
    }
}
