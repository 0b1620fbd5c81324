/*
 * Draws the vertical customer-service report-record screen: verticalLayout receives the two button
 * props and a content column holding a title, a rounded grey list and a small bottom gap. The list
 * reads its records from the shared MutableState, so a new list placed in that state redraws the
 * rows. Each row is drawn by the activity's showListItem. The click callback it is given passes
 * its argument to getRecordContent on the activity's customerServiceViewModel, which is where
 * control leaves this screen.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.dordetor.softstarsdk.account.RoundedBackgroundModifier
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout
import com.dordetor.softstarsdk.data.RecordListData

/**
 * Holds only references: the state belongs to the caller, and this class never writes to it; it
 * only reads the value while building the list.
 */
class CustomerServiceRecordScreenVertical(
    private val firstProps: CustomButtonProps,
    private val secondProps: CustomButtonProps,
    private val state: MutableState<List<RecordListData>>,
    private val activity: CustomerServiceActivity
) {
    /**
     * Keeps no remembered state, so each recomposition rebuilds the whole screen from the four
     * constructor fields.
     */
    @Composable
    fun invoke() {
        // firstProps and secondProps are passed by position, so their order has to match
        // verticalLayout's parameter order.
        verticalLayout(
            firstProps, secondProps,
            content = {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The four vertical weights add up to 8.2, so the list gets 7/8.2 of the
                    // column's height, about 85%, and the title about 6%.
                    Spacer(modifier = Modifier.weight(0.5f))
                    // With a 0.5 weight, the height of the title's slot follows the column's
                    // height rather than the 16sp text size.
                    Text(
                        text = "回報紀錄",
                        modifier = Modifier.weight(0.5f),
                        color = Color(0xFF00ABD8),
                        fontSize = 16.sp,
                    )

                    // The 7 weight is set inside the modifier chain handed to roundedBackground,
                    // so the list keeps its 85% share only while that helper keeps the chain it is
                    // given. padding(8.dp, 8.dp) sets 8dp horizontally and 8dp vertically before
                    // fillMaxSize, so the list fills its slot less 8dp on every side.
                    LazyColumn(modifier = RoundedBackgroundModifier.roundedBackground(4,
                        modifier = Modifier
                            .weight(7f)
                            .padding(8.dp, 8.dp)
                            .fillMaxSize(),
                        color = Color(0xFFEEEEEE)
                    )
                    ) {
                        // The header is the first lazy item, so it scrolls away with the rows.
                        // With an empty list only the header shows.
                        item() {
                            // Each header cell is centred in its own quarter, so the rows from
                            // showListItem have to split their width the same way for the headers
                            // to sit above matching columns.
                            Row(modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(8.dp)
                                    .align(Alignment.CenterHorizontally),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The four equal weights split the header row into quarters.
                                Text(
                                    text = "回報日期",
                                    modifier = Modifier.weight(1f),
                                    color = Color(0xFF00A0E9),
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                                // All four header cells share one colour, size and centring, so a
                                // style change has to be made in each of them.
                                Text(
                                    text = "回報問題",
                                    modifier = Modifier.weight(1f),
                                    color =  Color(0xFF00A0E9),
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                                Text(
                                    text = "回報主旨",
                                    modifier = Modifier.weight(1f),
                                    color =  Color(0xFF00A0E9),
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                                // As the last of four 1f weights, this cell takes the rightmost
                                // quarter of the row; adding a fifth cell would shrink every cell
                                // to a fifth.
                                Text(
                                    text = "狀態",
                                    modifier = Modifier.weight(1f),
                                    color =  Color(0xFF00A0E9),
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                            }

                        }
                        // Reading state.value here makes the list recompose when the value is
                        // replaced with another list. Changing a list's contents in place is not
                        // observed.
                        val data = state.value
                        // No key is given, so rows are identified by their position.
                        items(data) { item ->
                            //顯示回報單內容
                            activity.showListItem(item) {
                                // The row's click callback forwards its argument to load that
                                // record's content.
                                activity.customerServiceViewModel.getRecordContent(it)
                            }

                            // A divider follows every row, including the last.
                            HorizontalDivider(modifier = Modifier.fillMaxWidth().padding(vertical = 0.dp, horizontal = 8.dp),
                                thickness = 2.dp,
                                color = Color.White
                            )

                        }

                    }
                    // A 0.2 share, 0.2 of 8.2 or about 2.4%, keeps a small gap between the list
                    // and the bottom of the column.
                    Spacer(modifier = Modifier.weight(0.2f))
                }
            }
        )
    }
}
