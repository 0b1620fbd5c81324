/*
 * Draws a tablet customer-service details screen inside tabletLayout: a title, a row of two
 * buttons and a light-grey list of report content. The constructor values pass unchanged to
 * CustomerServiceDetailsListContent, which fills the list, and the buttons hand the activity to
 * SelectRecordAction and SelectReportAction. Height is shared out by weights, so the list gets the
 * largest part.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dordetor.softstarsdk.account.roundedBackground
import com.dordetor.softstarsdk.base.tabletLayout
import com.dordetor.softstarsdk.data.ReportContentListData

import kotlinx.coroutines.CoroutineScope

/**
 * Every constructor value is forwarded to CustomerServiceDetailsListContent, and activity is also
 * given to both button actions.
 */
internal class CustomerServiceDetailsScreenTablet(
    private val reportId: Long,
    private val contentList: MutableState<List<ReportContentListData>>,
    private val showFooter: MutableState<Boolean>,
    private val replyText: MutableState<String>,
    private val activity: CustomerServiceActivity,
    private val sortName: String,
    private val subject: String,
    private val scope: CoroutineScope
) {
  @Composable
  operator fun invoke() {
    tabletLayout {
        // Column weights add to 7.5 (0.8 + 0.6 + 0.1 + 5 + 1.0), so the list's 5 takes two thirds
        // of the height and the title about 11%.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "客服系統", modifier = Modifier.padding(4.dp).weight(0.8f), color = Color(0xFF00ABD8), fontSize = 20.sp)
            // Row weights add to 3.3, so each button gets about 30% of the width, with gaps of
            // 0.5, 0.3 and 0.5 around them.
            Row(
                modifier = Modifier.weight(0.6f).align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(Modifier.weight(0.5f))
                // Grey button labelled by ReportRecordsLabel; its onClick is a SelectRecordAction
                // bound to the activity.
                Button(
                    onClick = SelectRecordAction(activity),
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp).weight(1.0f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF9A9A9A)),
                    contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp),
                    content = { ReportRecordsLabel() }
                )
                Spacer(Modifier.weight(0.3f))
                // Blue button with the first button's shape and padding, labelled by
                // NewReportLabel and wired to SelectReportAction.
                Button(
                    onClick = SelectReportAction(activity),
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp).weight(1.0f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00ABD8)),
                    contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp),
                    content = { NewReportLabel() }
                )
                Spacer(Modifier.weight(0.5f))
            }
            Spacer(Modifier.weight(0.1f))
            // Weight, padding and fillMaxSize are chained first, then passed to roundedBackground
            // with 8f and light grey; the list items come from CustomerServiceDetailsListContent.
            LazyColumn(
                modifier = roundedBackground(8f, Modifier.weight(5f).padding(horizontal = 20.dp, vertical = 8.dp).fillMaxSize(), Color(0xFFEEEEEE)),
                content = CustomerServiceDetailsListContent(reportId, contentList, showFooter, replyText, activity, sortName, subject, scope)
            )
            Spacer(Modifier.weight(1.0f))
        }
    }
  }
}
