/*
 * Draws the feedback-form entry of a lazy list: a centered button toggles rfVisible, and while it
 * is true a form below shows a message field, a file-pick button, a size and type hint, the view
 * model's chosen file names, and clear and send buttons. Each click handler is an action object
 * built from the constructor's values, and reportText is shared by the text field,
 * ClearInputAction and ReportSendAction. On every visibility change a launched effect runs
 * ScrollOnDelayAction with scope and listState. invoke must be called during composition, and its
 * itemScope parameter is not used.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/**
 * scope feeds only the scroll effect and sendScope only ReportSendAction, so the caller chooses
 * each one separately.
 */
class ReportFormItem(
    val rfVisible: MutableState<Boolean>,
    val scope: CoroutineScope,
    val listState: LazyListState,
    val reportText: MutableState<String>,
    val customerServiceActivity: CustomerServiceActivity,
    val sendScope: CoroutineScope,
    val reportId: Long,
    val sortName: String,
    val subject: String,
) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Remembered per rfVisible object: recompositions reuse one ToggleStateAction, and
            // passing a different MutableState builds a new one.
            Button(
                onClick = remember(rfVisible) {
                    ToggleStateAction(
                        rfVisible
                    )
                },
                modifier = Modifier
                    .size(118.dp, 34.dp)
                    .align(Alignment.Center),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00A0E9)),
                contentPadding = PaddingValues(3.dp, 1.dp),
                content = {
                    Text(
                        text = "意見留言",
                        color = Color.White
                    )
                }
            )
        }
        // Reading the state here subscribes this composition to it, so a toggle recomposes invoke;
        // the value also keys the effect, and the running coroutine is cancelled before the new
        // one starts.
        val visible = rfVisible.value
        // Restarts whenever the form is shown or hidden
        LaunchedEffect(visible) {
            // The action is built fresh on each start and called at once inside the effect's
            // coroutine; the effect also starts on first composition, so this runs with the
            // initial visibility too.
            ScrollOnDelayAction(scope, rfVisible, listState)()
        }
        if (rfVisible.value) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Controlled field: it always displays reportText.value and hands each edit to the
                // remembered TextInputUpdate, so typed text appears only once that handler stores
                // it in reportText.
                OutlinedTextField(
                    value = reportText.value,
                    onValueChange = remember(reportText) {
                        TextInputUpdate(
                            reportText
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .padding(start = 12.dp, end = 12.dp),
                    label = @Composable() {
                        Text(text = "輸入留言")
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.None
                    ),
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Unlike the toggle and text handlers, PickImageAction, ClearInputAction and
                // ReportSendAction are not remembered, so a new object is created on every
                // recomposition of this form. Because the padding comes after size, the button
                // keeps its 118 dp slot but draws only 105 dp wide, inset 13 dp from the start.
                Button(
                    onClick = PickImageAction(customerServiceActivity),
                    modifier = Modifier
                        .size(118.dp, 34.dp)
                        .padding(start = 13.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFA620)),
                    contentPadding = PaddingValues(2.dp, 1.dp),
                    content = {
                        Text("選擇檔案", color = Color(0xFF333333))
                    }
                )
                // Static hint only; this composable checks neither file size nor file type.
                Text(
                    text = "*檔案大小為5MB以內，僅接受 JPG / PNG\ufe01。",
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    color = Color(0xFFC24922),
                    fontSize = 10.sp
                )
                // Read at composition time, so the label shows the view model's current file names.
                Text(
                    text = customerServiceActivity.customerServiceViewModel.uploadFileNames.value,
                    modifier = Modifier.padding(start = 12.dp),
                    color = Color.LightGray,
                    fontSize = 10.sp
                )
                // Each button claims 118 dp but draws 108 dp, because its 10 dp padding sits
                // inside the fixed size; this leaves a 20 dp gap between the two buttons in the
                // centered row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {

                    // ClearInputAction receives the same reportText state as the field and the
                    // send button, plus the activity.
                    Button(
                        onClick = ClearInputAction(reportText, customerServiceActivity),
                        modifier = Modifier
                            .size(118.dp, 34.dp)
                            .padding(end = 10.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF9A9A9A)),
                        contentPadding = PaddingValues(3.dp, 1.dp),
                        content = {
                            Text(
                                text = "清除",
                                color = Color.White
                            )
                        }
                    )

                    // reportId, sortName and subject are fixed when this item is built; changing
                    // them needs a new ReportFormItem.
                    Button(
                        onClick = ReportSendAction(
                            reportId,
                            reportText,
                            customerServiceActivity,
                            sortName,
                            subject,
                            sendScope
                        ),
                        modifier = Modifier
                            .size(118.dp, 34.dp)
                            .padding(start = 10.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1BC759)),
                        contentPadding = PaddingValues(3.dp, 1.dp),
                        content = {
                                    Text(
                                        "發送",
                                        color = Color.White
                                    )
                                }
                    )
                }
            }
        }
    }
}
