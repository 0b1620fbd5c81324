/*
 * Animates a lazy list to its last item: with 10 items it scrolls to index 9.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToLastItemAction(private val listState: LazyListState) {
    suspend operator fun invoke() {
        listState.animateScrollToItem(index = listState.layoutInfo.totalItemsCount - 1)
    }
}
