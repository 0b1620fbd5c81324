/*
 * Builds the vertical customer service detail screen. It passes the header and footer button
 * settings to verticalLayout and fills that layout's content slot with
 * CustomerServiceDetailsColumnContent. The class only stores the state objects, coroutine scopes
 * and report fields it receives, and forwards them one to one. Nothing is read or changed here. A
 * new column object is created and invoked each time the slot's lambda runs, and it holds only the
 * same references.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout
import com.dordetor.softstarsdk.data.ReportContentListData

import kotlinx.coroutines.CoroutineScope

/** 客服會話詳情頁面內容：以兩個按鈕設定包住客服訊息列表區塊 */
internal class CustomerServiceDetailsScreenVertical(
    private val headerButton: CustomButtonProps,
    private val footerButton: CustomButtonProps,
    private val listState: LazyListState,
    private val items: MutableState<List<ReportContentListData>>,
    private val showFooter: MutableState<Boolean>,
    private val activity: CustomerServiceActivity,
    private val pending: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val inputText: MutableState<String>,
    private val viewScope: CoroutineScope,
    private val reportId: Long,
    private val sortName: String,
    private val subject: String,
) {
        /**
         * The constructor lists its values in a different order from the column's, so they are
         * passed by name to keep each value with its matching parameter.
         */
        @Composable
        operator fun invoke() {

            // The report id, category, subject and list state pass unchanged into the column that
            // sits between the header and footer buttons.
            verticalLayout(
                firstButton = headerButton,
                secondButton = footerButton,
                content = {
                    CustomerServiceDetailsColumnContent(
                        reportId = reportId,
                        listState = listState,
                        items = items,
                        showFooter = showFooter,
                        inputText = inputText,
                        pending = pending,
                        activity = activity,
                        sortName = sortName,
                        subject = subject,
                        scope = scope,
                        viewScope = viewScope,
                    )()
                },
            )
        }
}
