package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dordetor.softstarsdk.account.ColumnContentGate
import com.dordetor.softstarsdk.account.RoundedBackgroundModifier
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout
import com.dordetor.softstarsdk.data.RecordListData

internal class RecordScreenContent(
    private val primaryProps: CustomButtonProps,
    private val secondaryProps: CustomButtonProps,
    private val recordState: MutableState<List<RecordListData>>,
    private val activity: CustomerServiceActivity
) {

    @Composable
    operator fun invoke() {
        horizontalLayout(
            primaryProps = primaryProps,
            secondaryProps = secondaryProps
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "回報紀錄",
                    modifier = Modifier.weight(0.8f),
                    color = Color(0xFF00ABD8),
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.weight(0.1f))
                // The list takes 7 of the column's 8.1 total weight (0.8 + 0.1 + 7 + 0.2), about
                // 86% of the height; the title, spacer and gate share the rest.
                LazyColumn(
                    modifier = RoundedBackgroundModifier.rounded(
                        radius = 4,
                        modifier = Modifier
                            .weight(7f)
                            .padding(
                                horizontal = 8.dp,
                                vertical = 8.dp
                            )
                            .fillMaxSize(),
                        backgroundColor = Color(0xFFEEEEEE)
                    )
                ) {
                    // Reading the state inside the list builder means only assigning a new list to
                    // recordState rebuilds the rows. Changes inside the same list object are not
                    // picked up.
                    val recordData = recordState.value
                    // Column headers
                    item {
                        // The header row scrolls with the records because it is the first lazy
                        // item, not a fixed view.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp)
                                .align(alignment = Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The four headers each have weight 1f, so each gets a quarter of the
                            // row width.
                            Text(
                                text = "回報日期",
                                modifier = Modifier.weight(1f),
                                color = Color(0xFF00A0E9),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = "回報問題",
                                modifier = Modifier.weight(1f),
                                color = Color(0xFF00A0E9),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = "回報主旨",
                                modifier = Modifier.weight(1f),
                                color = Color(0xFF00A0E9),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = "狀態",
                                modifier = Modifier.weight(1f),
                                color = Color(0xFF00A0E9),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    // One row plus a white divider per record, after the header row. An empty list
                    // shows only the headers. Tapping a row passes its id to getRecordContent.
                    items(
                        items = recordData,
                        itemContent = {
                            activity.showListItem(record = it) { id ->
                                activity.customerServiceViewModel.getRecordContent(id)
                            }
                            HorizontalDivider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp),
                                thickness = 2.dp,
                                color = Color.White
                            )
                        }
                    )
                }
                ColumnContentGate.gate(modifier = Modifier.weight(0.2f))
            }
        }
    }
}
