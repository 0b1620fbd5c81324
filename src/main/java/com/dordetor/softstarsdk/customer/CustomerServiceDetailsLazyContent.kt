/*
 * Builds the body of the message LazyColumn as a function over LazyListScope. It adds one row per
 * report entry from the items state, then a single form row when the footer flag is set. The form
 * row receives the input text, the pending flag as its visibility state, both coroutine scopes and
 * the report id, category and subject.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.dordetor.softstarsdk.data.ReportContentListData

import kotlinx.coroutines.CoroutineScope

/** 客服會話詳情的 LazyColumn 內容：顯示客服訊息列表項目，需要時在最後加上底部區塊 */
internal class CustomerServiceDetailsLazyContent(

    private val reportId: Long,
    private val listState: LazyListState,
    private val items: MutableState<List<ReportContentListData>>,
    private val showFooter: MutableState<Boolean>,
    private val inputText: MutableState<String>,
    private val pending: MutableState<Boolean>,
    private val activity: CustomerServiceActivity,
    private val sortName: String,
    private val subject: String,
    private val scope: CoroutineScope,
    private val viewScope: CoroutineScope
) : Function1<LazyListScope, Unit> {
        override operator fun invoke(listScope: LazyListScope) {

            // The list is read once, so the row count and every row's lambda index the same list
            // and stay consistent with each other.
            val value = items.value
            // Rows have no keys, so they are identified by position. The content type is one
            // wrapper built from ItemKeyNull and this list.
            listScope.items(
                count = value.size,
                key = null,
                contentType = ItemIndexWrapper(
                    block = ItemKeyNull,
                    items = value,
                ),
            ) { index ->
                ReportItemContent(
                    items = value,
                    customerServiceActivity = activity,
                ).invoke(this, index)
            }

            // When the flag is off, only the message rows appear. When the items list is empty and
            // the flag is on, the form is the only row.
            if (showFooter.value) {
                listScope.item(
                    key = null,
                    contentType = null,
                ) {
                    ReportFormItem(
                        reportText = inputText,
                        scope = scope,
                        listState = listState,
                        rfVisible = pending,
                        customerServiceActivity = activity,
                        sendScope = viewScope,
                        reportId = reportId,
                        sortName = sortName,
                        subject = subject,
                    ).invoke(this)
                }
            }
        }
}
