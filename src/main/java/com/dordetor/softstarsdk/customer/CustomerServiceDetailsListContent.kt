/*
 * Builds the list content for one customer-service report's message thread, as a function that is
 * handed a LazyListScope and adds rows to it. Each entry of detailsList becomes one row. The
 * entry's flag picks which activity method draws it. When showBottom is true, one more row holds a
 * reply panel. Three MutableState holders are shared with the caller: detailsList supplies the
 * rows, showBottom gates the panel, and replyText holds the draft that the text field and the
 * buttons read and clear. Sending runs on the given coroutineScope through the activity's view
 * model.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dordetor.softstarsdk.data.ReportContentListData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns a fixed label string for the first button; it is a composable only so it can be called
 * from composable content.
 */
@Composable
private fun getCloseButtonText(): String { return "關閉" }
@Composable
private fun getCancelButtonText(): String { return "取消" }
@Composable
private fun getSendButtonText(): String { return "發送" }

/**
 * Holds the report context (reportId, sortName, subject), which is only used when sending a reply,
 * plus the states and the activity it draws through. The caller passes an instance wherever a
 * LazyListScope builder is expected.
 */
internal class CustomerServiceDetailsListContent(
    private val reportId:Long,
    private val detailsList: MutableState<List<ReportContentListData>>,
    private val showBottom: MutableState<Boolean>,
    private val replyText: MutableState<String>,
    private val activity: CustomerServiceActivity,
    private val sortName:String,
    private val subject:String,
    private val coroutineScope: CoroutineScope
    ) : Function1<LazyListScope, Unit> {
    /**
     * Reads detailsList.value and showBottom.value at the time it runs, so the rows and the panel
     * reflect those states as of that call.
     */
    override fun invoke(scope: LazyListScope) {

        // No key is given, so rows are identified by their position in the list.
        scope.items(detailsList.value) { item ->
                when (item.flag) {
                    "0" -> {
                        // An entry with flag "0" and a null subject goes to the no-subject
                        // variant, and one with a subject goes to showPlayerQuestionItem.
                        if (item.subject == null) {
                            activity.showPlayerQuestionItemNoSubject(item)
                        }
                        else {
                            activity.showPlayerQuestionItem(item)
                        }
                    }

                    "1" -> {
                        // Flag "1" marks an entry drawn by showServiceAnswerItem.
                        activity.showServiceAnswerItem(item)
                    }

                    else -> {
                        // Any other flag value falls through to here, and only the entry's
                        // toString() text is passed on.
                        activity.showDefaultItem(item.toString())
                    }
                }
                // A 2dp gap follows every row, including the last one before the reply panel.
                Spacer(
                    modifier = Modifier
                        .height(2.dp)
                )

            }
        // Reply input with the action buttons below the message list
        if (showBottom.value) {
            // The whole panel is a single list item, added after all message rows.
            scope.item {

                Column(
                ) {
                    // The field reads and writes replyText, which is passed in. Any clearing of
                    // replyText elsewhere empties this field too.
                    OutlinedTextField(
                        value = replyText.value,
                        onValueChange = {
                            replyText.value = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp)
                            .padding(start = 12.dp, end = 12.dp),
                        label = { Text(text = "輸入留言", color = Color.Black) },
                    )

                    // The three buttons have weight 1 and the two spacers have weight 0.3. Each
                    // button therefore gets 1/3.6 of the row width, about 28%, and each spacer
                    // about 8%.
                    Row(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                    ) {

                        // Clears the shared draft before going back to the records list, so the
                        // text is not carried over.
                        Button(
                            onClick = {
                                replyText.value = ""
                                activity.selectRecordState()
                            },
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xff9a9a9a)),
                            contentPadding = PaddingValues(
                                horizontal = 3.dp, vertical = 1.dp
                            )
                        )
                        {
                            Text(
                                text = getCloseButtonText(), color = Color.White, fontSize = 10.sp
                            )
                        }

                        // This spacer is one of the two 0.3-weight gaps between the buttons.
                        Spacer(modifier = Modifier.weight(0.3f))

                        // Unlike the first button, this leaves replyText untouched and hands off to
                        // activity.finish().
                        Button(
                            onClick = {
                                activity.finish()
                            },
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xfffa9600)),
                            contentPadding = PaddingValues(
                                horizontal = 3.dp, vertical = 1.dp
                            )
                        ) { Text(text = getCancelButtonText(), color = Color.White, fontSize = 10.sp) }

                        Spacer(modifier = Modifier.weight(0.3f))

                        // The send button launches a coroutine, so the click handler returns right
                        // away and the send runs in coroutineScope.
                        Button(
                            onClick = {
                                coroutineScope.launch {
                                    // The typed text is sent as a reply to this report (reportId
                                    // is its nid), with its category sortName and its subject.
                                    activity.customerServiceViewModel.sendPost(reportId.toString(), sortName, subject, replyText.value)
                                    // This line runs only after sendPost returns. If sendPost
                                    // throws, it is skipped and the draft is kept.
                                    replyText.value = ""
                                }

                            },
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xff00a388)),
                            contentPadding = PaddingValues(
                                horizontal = 3.dp, vertical = 1.dp
                            )
                        ) {
                            // The label comes from getSendButtonText, like the other two buttons,
                            // and uses the same white 10sp style.
                            Text(text = getSendButtonText(), color = Color.White, fontSize = 10.sp)
                        }
                    }

                    // This shows the view model's uploadFileNames text under the buttons.
                    Text(
                        text = activity.customerServiceViewModel.uploadFileNames.value,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .align(alignment = Alignment.CenterHorizontally),
                        color = Color.LightGray,
                        fontSize = 10.sp
                    )
                }
            }
        }
    }

}
