/*
 * Draws the landscape customer-service detail view inside horizontalLayout with the two button
 * props: a title above a rounded, scrollable message list. The list reads messages and showFooter
 * from shared MutableState, so changing either one recomposes it. listState is also handed to
 * ReportFormItem, so the form works on the same list. Most other constructor values are only
 * passed on to ReportFormItem.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dordetor.softstarsdk.account.RoundedBackgroundModifier
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout
import com.dordetor.softstarsdk.data.ReportContentListData

import kotlinx.coroutines.CoroutineScope

internal class CustomerServiceDetailsScreenHorizontal(
    private val primaryButton: CustomButtonProps,
    private val secondaryButton: CustomButtonProps,
    private val listState: LazyListState,
    private val messages: MutableState<List<ReportContentListData>>,
    private val showFooter: MutableState<Boolean>,
    private val activity: CustomerServiceActivity,
    private val selectedState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val inputText: MutableState<String>,
    private val uiScope: CoroutineScope,
    private val ticketId: Long,
    private val sortName: String,
    private val subject: String
) {
    /**
     * As a Composable operator, an instance is called like a function, but only from inside
     * composition.
     */
    @Composable
    operator fun invoke() {
        horizontalLayout(primaryButton, secondaryButton) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Weight 0.8 against the list's 5 gives the title 0.8/5.8, about 14% of the column
                // height, and the list about 86%.
                Text(
                    text = "客服系統",
                    fontSize = 16.sp,
                    color = Color(0xFF00ABD8),
                    modifier = Modifier.weight(0.8f)
                )
                // The weighted, padded modifier is passed to roundedBackground with radius 8 and a
                // light gray color. The weight must be in that modifier because it only takes
                // effect inside the Column.
                LazyColumn(
                    modifier = RoundedBackgroundModifier.roundedBackground(
                        8,
                        Modifier.weight(5f).padding(horizontal = 40.dp, vertical = 4.dp).fillMaxSize(),
                        Color(0xFFEEEEEE)
                    ),
                    state = listState
                ) {
                    // Reading messages.value here ties the list to that state, so assigning a new
                    // list redraws it, and every item in this pass uses the same list.
                    val currentMessages = messages.value
                    // Each entry is drawn by its flag: player question, service answer or plain text.
                    items(currentMessages.size) { index ->
                        ReportItemContent(currentMessages, activity).invoke(this, index)
                    }
                    // When showFooter is false, the list ends at the last message; when it is
                    // true, the reply form is added as one extra item after the messages.
                    if (showFooter.value) {
                        item {
                            ReportFormItem(selectedState, scope, listState, inputText, activity, uiScope, ticketId, sortName, subject).invoke(this)
                        }
                    }
                }
            }
        }
    }
}
