/*
 * Draws the customer-service report-record list in two layouts. The landscape layout comes from
 * calling an instance of CustomerServiceRecordScreenHorizontal, and the tablet layout from the
 * top-level CustomerServiceRecordScreenTablet function. Both read a MutableState list of
 * RecordListData that the caller owns and replaces. Both hand each record to
 * activity.showListItem, whose click callback passes a record id on to the activity's view model
 * through getRecordContent. Only the tablet layout draws its own tab buttons. The landscape one
 * passes two button props to horizontalLayout and adds a column header row and dividers.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import com.dordetor.softstarsdk.base.tabletLayout

/**
 * Holds everything the landscape screen needs, so the caller builds it once and then calls it like
 * a composable function through invoke. recordState is only read here; to change what is shown,
 * assign a new list to it.
 */
internal class CustomerServiceRecordScreenHorizontal(
    private val primaryProps: CustomButtonProps,
    private val secondaryProps: CustomButtonProps,
    private val recordState: MutableState<List<RecordListData>>,
    private val activity: CustomerServiceActivity
) {

    @Composable
    operator fun invoke() {
        // primaryProps and secondaryProps go straight to horizontalLayout, and the trailing lambda
        // is passed as its content.
        horizontalLayout(
            firstProps = primaryProps,
            secondProps = secondaryProps
        ) {
            // Children share the height by weight: title 0.8, gap 0.1, list 7 and gate 0.2 add up
            // to 8.1, so the list gets 7/8.1, about 86% of the column.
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
                LazyColumn(
                    modifier = RoundedBackgroundModifier.roundedBackground(
                        cornerRadius = 4,
                        modifier = Modifier
                            .weight(7f)
                            .padding(
                                horizontal = 8.dp,
                                vertical = 8.dp
                            )
                            .fillMaxSize(),
                        color = Color(0xFFEEEEEE)
                    )
                ) {
                    // Reading the state inside the list builder means assigning a new list redraws
                    // the rows. An empty list still shows the header row, because that item is
                    // added on its own.
                    val recordData = recordState.value
                    // Column headers
                    item {
                        // The header is an ordinary list item, so it scrolls away with the rows
                        // rather than staying pinned. Its four Text cells at weight 1 split the
                        // width into equal quarters for date, problem, subject and status.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp)
                                .align(alignment = Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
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
                    // No key is given, so rows are tracked by position. Each row is drawn by
                    // activity.showListItem, and the id its callback receives is forwarded to
                    // getRecordContent. A white divider follows every row, the last one included.
                    items(
                        items = recordData,
                        itemContent = {
                            activity.showListItem(it) { id ->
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
                // The gate takes the last 0.2 share of the column height, below the list.
                ColumnContentGate.gate(modifier = Modifier.weight(0.2f))
            }
        }
    }
}

/**
 * Tablet variant of the same list: it draws its own title and tab buttons, and lists state.value
 * with no header row and no dividers.
 */
@Composable
fun CustomerServiceRecordScreenTablet(activity: CustomerServiceActivity, state: MutableState<List<RecordListData>>) = tabletLayout {
    // Weights 0.8, 0.6, 0.1, 5 and 0.65 total 7.15, so the list gets 5/7.15, about 70% of the
    // height.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "客服系統",
            color = Color(0xFF00ABD8), fontSize = 20.sp,
            modifier = Modifier
                .padding(4.dp)
                .weight(0.8f)
        )
        // Spacers of 0.5, 0.3 and 0.5 around two weight-1 buttons total 3.3, giving each button
        // about 30% of the row width with equal outer gaps.
        Row(
            modifier = Modifier
                .weight(0.6f)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(
                modifier = Modifier
                    .weight(0.5f)
            )
            // Grey colours mark the tab not currently shown; tapping it hands over to
            // selectReportState.
            Button(
                onClick = { activity.selectReportState() },
                shape = RoundedCornerShape(4.dp),
                contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp),
                colors = ButtonDefaults.buttonColors(Color(0xFF9A9A9A)),
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        end = 10.dp
                    )
                    .weight(1f)
            ) {
                Text(text = "新增回報", fontSize = 14.sp, color = Color(0xFFC0C0C0))
            }

            Spacer(
                modifier = Modifier
                    .weight(0.3f)
            )
            // Highlighted tab for the page already shown. Tapping it only shows a short toast
            // saying the user is already on the records page, and nothing navigates.
            Button(
                onClick = {
                    Toast
                        .makeText(
                            activity,
                            "已經在回報紀錄頁面~",
                            Toast.LENGTH_SHORT
                        )
                        .show()
                },
                shape = RoundedCornerShape(4.dp),
                contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp),
                colors = ButtonDefaults.buttonColors(Color(0xFF00ABD8)),
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        end = 10.dp
                    )
                    .weight(1f)
            ) {
                Text(text = "回報紀錄", fontSize = 14.sp, color = Color.White)
            }
            Spacer(
                modifier = Modifier
                    .weight(0.5f)
            )
        }
        Spacer(
            modifier = Modifier
                .weight(0.1f)
        )
        LazyColumn(
            modifier = Modifier
                .weight(5f)
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .fillMaxSize()
                .background(color = Color(0xFFEEEEEE), shape = RoundedCornerShape(8.dp))
        ) {
            // Each click from showListItem passes a record id to getRecordContent, just as in the
            // landscape list.
            items(state.value) { sectionItem ->

                activity.showListItem(sectionItem) {

                    activity.customerServiceViewModel.getRecordContent(it)

                }

            }
        }
        // The bottom spacer keeps empty space under the list so it does not reach the edge.
        Spacer(
            modifier = Modifier
                .weight(0.65f)
        )
    }
}
