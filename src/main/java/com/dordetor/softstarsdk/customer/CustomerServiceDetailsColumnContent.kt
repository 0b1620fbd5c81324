/*
 * Lays out the customer service detail area as a full-size column made of a blank gap, a title and
 * a rounded grey message list. Every constructor value passes unchanged into
 * CustomerServiceDetailsLazyContent, which builds the list rows. This class adds only the
 * surrounding layout and ties the list to the given scroll state.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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

import com.dordetor.softstarsdk.account.roundedBackground
import com.dordetor.softstarsdk.data.ReportContentListData

import kotlinx.coroutines.CoroutineScope

/** 客服會話詳情的內容區域：包含客服系統標題和客服訊息列表 */
internal class CustomerServiceDetailsColumnContent(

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
) {
        @Composable
        operator fun invoke() {

            // Every child below has a weight, so together they take the whole height, and the
            // center arrangement has no spare space left to place.
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Weights split the height in proportion. The total is 0.2 + 0.3 + 5.8 = 6.3, so
                // this gap gets about 3%, the title about 5% and the list about 92%.
                Spacer(
                    modifier = Modifier
                        .weight(weight = 0.2f),
                )

                // The title has a fixed cyan color and 16 sp size. Its weight gives it a band of
                // height rather than a height from its text.
                Text(
                    text = "客服系統",
                    modifier = Modifier
                        .weight(weight = 0.3f),
                    color = Color(0xFF00ABD8),
                    fontSize = 16.sp,
                )

                // The weighted, padded, full-size modifier chain is handed to roundedBackground
                // with radius 8 and the grey color, and how they combine is set there. The same
                // listState object is given both to this LazyColumn and to the lazy content, which
                // passes it on to its footer form. The list that scrolls and the state the form
                // gets are therefore one object.
                LazyColumn(
                    // 圓角 8、淺灰底色
                    modifier = roundedBackground(
                        8,
                        Modifier
                            .then(Modifier.weight(weight = 5.8f))
                            .padding(start = 18.dp, top = 15.dp, end = 18.dp, bottom = 18.dp)
                            .fillMaxSize(),
                        Color(0xFFEEEEEE),
                    ),
                    state = listState,
                    content = CustomerServiceDetailsLazyContent(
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
                    ),
                )
            }
        }
}
