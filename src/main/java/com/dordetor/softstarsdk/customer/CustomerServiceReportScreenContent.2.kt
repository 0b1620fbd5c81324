package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

//這是客服系統的內容橫幅
internal class CustomerServiceReportScreenContent(
    private val activity: CustomerServiceActivity,
    private val message: String,
    private val expanded: MutableState<Boolean>,
    private val subject: String,
    private val selectedItem: MutableState<String?>,
    private val options: Array<String>,
    private val hint:String,
    private val scope: CoroutineScope
){

    /**
     * Reads expanded and selectedItem from caller-owned MutableState, so opening the menu or
     * picking an item recomposes this content. Message and subject are plain strings fixed at
     * construction, so typed text appears only once a new instance is built with the values the
     * view model updated.
     */
    @Composable
    operator fun invoke() {

        // UI 介面
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The title and the first support button use the same colour. The grey buttonColor2 is
            // used for both the second support button and submit.
            val fontPrimaryColor = Color(0xFF00ABD8) // 用於標題
            val buttonColor = Color(0xFF00ABD8)
            val buttonColor1 = Color(0xFF00A388)
            val buttonColor2 = Color(0xFF9A9A9A) // 預設灰
            val buttonColor3 = Color(0xFFFA9600)

            // 客服系統標題
            Text(
                text = "客服系統",
                color = fontPrimaryColor,
                modifier = Modifier
                    .padding(4.dp)
                    .weight(0.8f),
                fontSize = 20.sp,
            )
            // Every child of this Column carries a weight, so its height is split by share:
            // 0.8+0.6+0.1+4.5+0.2+1.0+0.2 = 7.4. That gives the input area 4.5/7.4, about 61%, and
            // the title about 11%.
            Row(
                modifier = Modifier
                    .weight(0.6f)
                    .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {

                // Row shares are 0.5+1.0+0.3+1.0+0.5 = 3.3, so each button gets 1/3.3, about 30%
                // of the width. The equal outer spacers keep the pair centred.
                Spacer(modifier = Modifier.weight(0.5f))

                Button(
                    onClick = {
                        onSupportClick1(activity)
                    },
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .weight(1.0f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor),
                    contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp)
                ) {
                    CustomerServiceIcon1()
                }

                Spacer(modifier = Modifier.weight(0.3f))

                Button(
                    onClick = {
                        onSupportClick2(activity)
                    },
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .weight(1.0f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor2),
                    contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp)
                ) {
                    CustomerServiceIcon2()
                }

                Spacer(modifier = Modifier.weight(0.5f))

            }

            // Spacer 分隔按鈕列 和 輸入處
            Spacer(modifier = Modifier
                .weight(0.1f)
            )

            // 輸入框和回報按鈕
            Column(
                modifier = Modifier
                    .weight(4.5f)
                    .padding(horizontal = 8.dp) // 設置內邊距，讓內容有空間
                    .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // 標題/主旨 和 下拉選單
                Row(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {

                    //打開選單
                    selectedItem.value?.let {
                        // Only shown once selectedItem holds a value; while it is null the subject
                        // field is alone in the row and takes its full width. Being read-only with
                        // an empty onValueChange, its text changes only through selectedItem.
                        OutlinedTextField(
                            value = it,
                            onValueChange = {},
                            modifier = Modifier
                                .weight(1.0f),
                            readOnly = true,
                            textStyle = TextStyle(fontSize = 12.sp),
                            label = { ReportTypeLabel() },
                            trailingIcon = { DropdownToggleIcon(expanded) }
                        )
                    }
                    // Declared as a sibling inside this Row, so it is positioned from the Row's
                    // bounds rather than from the text field. Dismissing only closes it and leaves
                    // selectedItem as it was.
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false },
                    ) {

                        // Receives the same MutableState objects, so a pick writes straight back
                        // to the caller's state.
                        DropdownItems(options,selectedItem, expanded)

                    }

                    // 標題輸入框
                    OutlinedTextField(
                        value = subject,
                        onValueChange = activity.customerServiceViewModel::updateSubject,  // 設定主旨
                        modifier = Modifier
                            .weight(1.8f)
                            .padding(start = 8.dp),
                        label = { SubjectLabel() },
                        singleLine = false,
                        maxLines = 1
                    )
                }

                // 輸入事項
                // 事項輸入框
                OutlinedTextField(
                    value = message,
                    onValueChange = activity.customerServiceViewModel::updateMessage,  // 更新訊息
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(130.dp) // 自訂高度
                        .padding(horizontal = 12.dp),
                    label = { MessageLabel() },
                )


                // 回報 Button
                Row(
                    modifier = Modifier
                        .padding(0.dp,8.dp,0.dp,8.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {

                    Button(
                        onClick = { // 處理回報按鈕邏輯
                            onSupportClick3(activity)
                        },
                        modifier = Modifier
                            .padding(12.dp,0.dp, 0.dp,0.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = buttonColor3),
                        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp)
                    ) {
                        CustomerServiceIcon3()
                    }

                    // The hint sits to the right of the report button, centred vertically in the
                    // row.
                    Text(
                        text = hint,
                        color = Color.LightGray,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .align(Alignment.CenterVertically),
                        fontSize = 10.sp
                    )
                }


            }

            //Spacer 分隔 輸入處 和 按鈕處
            Spacer(modifier = Modifier
                .weight(0.2f)
            )

            // 底部按鈕列
            Row(
                modifier = Modifier
                    .weight(1.0f)
                    .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {

                // Shares are 0.3+1.0+0.1+1.0+0.3 = 2.7, so each button gets about 37% of the row
                // width, with a narrow 0.1 gap between them.
                Spacer(modifier = Modifier.weight(0.3f))

                // 提交 Button
                Button(
                    onClick = {
                        // 提交行為
                        onSubmitClick(selectedItem,activity)
                    },
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor2),
                    contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp)
                ) {
                    CustomerServiceIcon4()
                }

                // Cancel is handed scope plus the subject and message strings this instance was
                // built with, while submit gets only selectedItem and activity.
                Spacer(modifier = Modifier.weight(0.1f))

                // 取消 Button
                Button(
                    onClick = {

                        onCancelClick(scope, selectedItem, activity, subject, message)

                    },
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor1),
                    contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp)
                ) {
                    CustomerServiceIcon5()
                }

                Spacer(modifier = Modifier.weight(0.3f))

            }

            Spacer(modifier = Modifier
                .weight(0.2f)
            )

        }

    }


}
