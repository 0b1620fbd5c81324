package com.dordetor.softstarsdk.customer

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dordetor.softstarsdk.base.tabletLayout
import com.dordetor.softstarsdk.data.RecordListData

/**
 * Report records tab; the list shows state.value, so assigning a new list to state redraws it.
 */
@Composable
fun RecordScreenContent(activity: CustomerServiceActivity, state: MutableState<List<RecordListData>>) = tabletLayout {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Column weights total 7.15 (0.8+0.6+0.1+5+0.65), so the title gets about 11% of the
        // height and the list about 70%.
        Text(
            text = "客服系統",
            color = Color(0xFF00ABD8), fontSize = 20.sp,
            modifier = Modifier
                .padding(4.dp)
                .weight(0.8f)
        )
        // Row weights total 3.3; each button gets 1/3.3 of the width, about 30%, with equal 0.5
        // spacers at both ends.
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
            // selectRecordState.
            Button(
                onClick = { selectRecordState(activity) },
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
                Text(text = "客服紀錄", fontSize = 14.sp, color = Color(0xFFC0C0C0))
            }

            Spacer(
                modifier = Modifier
                    .weight(0.3f)
            )
            // This tab is the one already shown, so tapping it only shows a toast.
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
        // Padding is applied before background, so the grey rounded panel is drawn inside the 20dp
        // and 8dp inset.
        LazyColumn(
            modifier = Modifier
                .weight(5f)
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .fillMaxSize()
                .background(color = Color(0xFFEEEEEE), shape = RoundedCornerShape(8.dp))
        ) {
            // No item keys are given, so items are tracked by position.
            items(state.value) { sectionItem ->

                activity.ShowListItem(section = sectionItem) {

                    // The value the item's callback passes goes straight to getRecordContent.
                    activity.customerServiceViewModel.getRecordContent(it)

                }

            }
        }
        Spacer(
            modifier = Modifier
                .weight(0.65f)
        )
    }
}
