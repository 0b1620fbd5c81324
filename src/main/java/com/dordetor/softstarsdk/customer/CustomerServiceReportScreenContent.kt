/*
 * Builds a customer-service report screen in Jetpack Compose as weighted vertical slots: a title,
 * a scrolling input area, and a bottom row of buttons. The text fields show plain strings handed
 * in at construction, while edits are sent to the activity's view model. The caller must rebuild
 * these objects with fresh strings for typed text to appear. The chosen category and the menu-open
 * flag are MutableState objects shared by the read-only category field, the dropdown menu and the
 * click actions, so a write from any of them recomposes the others.
 * CustomerServiceReportScreenBody wraps the Form variant in tabletLayout. Small classes
 * implementing () -> Unit act as click handlers, and several of them read state only when clicked.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.border
import com.dordetor.softstarsdk.base.tabletLayout
import android.widget.Toast
import androidx.compose.ui.res.painterResource
import com.dordetor.softstarsdk.R
import kotlinx.coroutines.launch

/**
 * Holds one snapshot of the screen's inputs. menuExpanded and selectedCategory are live state
 * shared with the menu and the actions, while contactInput, subjectInput and hintText are fixed
 * strings for this instance. invoke must be called from a composable context.
 */
class CustomerServiceReportScreenContent(
    private val menuExpanded: MutableState<Boolean>,
    private val selectedCategory: MutableState<String?>,
    private val activity: CustomerServiceActivity,
    private val contactInput: String,
    private val hintText: String,
    private val subjectInput: String,
    private val coroutineScope: CoroutineScope,
    private val categoryOptions: Array<String>
) {
    /**
     * Everything is emitted inside a single full-size Column, so each call of invoke re-creates
     * the whole layout from the current constructor values.
     */
    @Composable
    operator fun invoke() {
                // The vertical weights are 0.8 + 0.1 + 4.5 + 0.2 + 1 + 0.2 = 6.8, so the scrolling
                // input column gets 4.5 / 6.8, about 66% of the height, and the bottom button row
                // gets about 15%.
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A weight of 0.8 gives the title about 0.8 / 6.8, roughly 12% of the screen
                    // height, no matter how small the text is.
                    Text(
                        text = "客服系統",
                        fontSize = 16.sp,
                        color = Color(0xFF00ABD8),
                        modifier = Modifier.weight(0.8f)
                    )
        
                    // The thin spacers take their share of height too, so changing any weight
                    // shifts the size of every slot.
                    Spacer(modifier = Modifier.weight(0.1f))
        
                    // verticalScroll comes after weight and padding, so the content scrolls inside
                    // its fixed 4.5-weight slot instead of growing the screen. rememberScrollState
                    // keeps the scroll position across recompositions.
                    Column(
                        modifier = Modifier
                            .weight(4.5f)
                            .padding(horizontal = 30.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The category field has weight 1 and the subject field 1.8. When both are
                        // shown, the subject gets 1.8 / 2.8, about 64% of the row width. While
                        // selectedCategory is null, only the subject field is weighted.
                        Row(
                            modifier = Modifier
                                .padding(start = 12.dp, end = 12.dp)
                                .align(Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // 選擇分類後才顯示分類欄位
                            selectedCategory.value?.let { category ->
                                OutlinedTextField(
                                    value = category,
                                    onValueChange = {},
                                    readOnly = true,
                                    textStyle = TextStyle(fontSize = 12.sp),
                                    label = { Text("主旨") },
                                    modifier = Modifier.weight(1f),
                                    trailingIcon = {
                                        IconButton(onClick = { menuExpanded.value = true }) {
                                            // In this class, this icon is the only place that sets
                                            // menuExpanded to true. Because the icon sits inside
                                            // the category field, the menu can be opened only
                                            // after a category exists.
                                            Icon(Icons.Filled.ArrowDropDown, contentDescription = "展開下拉")
                                        }
                                    },
                                    colors = OutlinedTextFieldDefaults.colors(
                                        unfocusedBorderColor = Color.LightGray,
                                        disabledBorderColor = Color.Gray
                                    )
                                )
                            }
                            // Dismissing the menu clears the flag that the icon sets.
                            DropdownMenu(
                                expanded = menuExpanded.value,
                                onDismissRequest = { menuExpanded.value = false },
                                content = { 
                                    categoryOptions.forEach { option ->
                                        DropdownMenuItem(
                                            text = { Text(option) },
                                            onClick = {
                                                selectedCategory.value = option
                                                menuExpanded.value = false
                                            }
                                        )
                                    }
                                }
                            )
        
                            // The field shows subjectInput as it was when this instance was built.
                            // Each keystroke calls onSubjectChange on the view model, so the new
                            // text appears only after the caller rebuilds this object with the
                            // updated string.
                            OutlinedTextField(
                                value = subjectInput,
                                onValueChange = activity.customerServiceViewModel::onSubjectChange,
                                modifier = Modifier
                                    .weight(1.8f)
                                    .padding(start = 8.dp),
                                label = { Text("標題") },
                                maxLines = 1,
                                colors = OutlinedTextFieldDefaults.colors(
                                    unfocusedBorderColor = Color.LightGray,
                                    disabledBorderColor = Color.Gray
                                )
                            )
        
                        }
        
                        // The field shows contactInput, and its edits go to onContentChange. The
                        // 12 dp side padding comes after the 120 dp height, so it is taken out of
                        // the full width rather than added to it. No IME action is requested.
                        OutlinedTextField(
                            value = contactInput,
                            onValueChange = activity.customerServiceViewModel::onContentChange,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(120.dp)
                                .padding(start = 12.dp, end = 12.dp),
                            label = { Text("聯絡信箱") },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.None),
                            singleLine = false,
                            colors = OutlinedTextFieldDefaults.colors(
                                unfocusedBorderColor = Color.LightGray,
                                disabledBorderColor = Color.Gray
                            )
                        )
        
                        // The Box places its three children by alignment, not one after another.
                        // The left button, the centered notice and the right button are positioned
                        // independently and can overlap when the width is narrow.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 8.dp) // 增加整體留白
                        ) {
                            // The PickImageAction instance is the click handler itself. Because
                            // padding comes after size, the 12 dp is taken out of the 80 dp,
                            // leaving about 68 dp for the drawn button.
                            Button(
                                onClick = PickImageAction ( activity ),
                                modifier = Modifier
                                    .size(width = 80.dp, height = 22.dp)
                                    .padding(start = 12.dp)
                                    .align(AbsoluteAlignment.CenterLeft),
                                shape = RoundedCornerShape(4.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFCC7D00)),
                                contentPadding = PaddingValues(horizontal = 2.dp, vertical = 1.dp), // ⬅️ 控制內部留白
                                content = { 
                                    Text("上傳附件", fontSize = 10.sp, color = Color.White)
                                 }
                            )
        
                            // Aligned to the Box center, so it sits between the two buttons only
                            // while there is enough width for all three.
                            Text(
                                text = "*檔案大小為5MB以內，僅接受 JPG / PNG\uFE01。",
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .align(Alignment.Center),
                                fontSize = 10.sp,
                                color = Color(0xFFC24922)
                            )
        
        
                            // The file names are read from the view model when the button is
                            // clicked, not when this screen is composed. End padding is applied
                            // inside the fixed 80 dp, the same way as for the upload button.
                            Button(
                                onClick = PreviewFileNamesAction ( activity ),
                                modifier = Modifier
                                    .size(width = 80.dp, height = 22.dp)
                                    .padding(end = 12.dp)
                                    .align(AbsoluteAlignment.CenterRight),
                                shape = RoundedCornerShape(4.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF575757)),
                                contentPadding = PaddingValues(horizontal = 2.dp, vertical = 1.dp), // ⬅️ 控制內部留白
                                content = { 
                                    Text("預覽", fontSize = 10.sp, color = Color.White)
                                 }
                            )
                        }
        
        
                        // hintText is shown as given, below the attachment row, and is
                        // start-aligned within the scrolling column.
                        Text(
                            text = hintText,
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .align(Alignment.Start),
                            fontSize = 10.sp,
                            color = Color.LightGray
                        )
        
        
                    }
        
                    // This spacer and the one after the button row both weigh 0.2, which frames
                    // the 1-weight button row evenly.
                    Spacer(modifier = Modifier.weight(0.2f))
        
                    // 下方按鈕區塊
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
        
                        // If no category is chosen yet, this fills one in, which makes the
                        // category field and its dropdown icon appear in the subject row above. A
                        // category that is already set is kept.
                        Button(
                            onClick = SelectCategoryAction ( selectedCategory, activity ),
                            modifier = Modifier
                                .size(width = 118.dp, height = 34.dp)
                                .padding(start = 16.dp, end = 16.dp), // 增加按鈕之間的間距
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF9A9A9A)),
                            contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp),
                            content = { 
                                Text("挑選分類主旨", color = Color.White, fontSize = 12.sp)
                             }
                        )
        
                        // The action is built during composition with the current subjectInput and
                        // contactInput. The category, however, is read from state only when the
                        // coroutine runs. With 16 dp padding on each side inside the 118 dp size,
                        // the drawn button is about 86 dp wide.
                        Button(
                            onClick = SubmitReportAction ( coroutineScope, selectedCategory, activity, subjectInput, contactInput ),
                            modifier = Modifier
                                .size(width = 118.dp, height = 34.dp)
                                .padding(start = 16.dp, end = 16.dp), // 增加按鈕之間的間距
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1BC759)),
                            contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp),
                            content = { 
                                Text("回報", color = Color.White, fontSize = 12.sp)
                             }
                        )
                    }
        
                    // The closing spacer of weight 0.2 balances the one above the button row, so
                    // the row keeps its share of the 6.8 total weight.
                    Spacer(modifier = Modifier.weight(0.2f))
                }        
        
    }
}

//這是客服系統的內容橫幅
internal class CustomerServiceReportScreenForm(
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
     * Lays out the Form variant with weights 0.8 + 0.6 + 0.1 + 4.5 + 0.2 + 1.0 + 0.2 = 7.4, which
     * gives the bordered input area about 61% of the height. Unlike the other screen, it adds a
     * top row that switches between report and record views, and its bottom row pairs submit with
     * cancel.
     */
    @Composable
    operator fun invoke() {

        // UI 介面
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The title color and buttonColor hold the same value, so changing one does not change
            // the other.
            val fontPrimaryColor = Color(0xFF00ABD8) // 用於標題
            val buttonColor = Color(0xFF00ABD8)
            val buttonColor1 = Color(0xFF00A388)
            // Shared by the record-switch button and the submit button.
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
            // The row weights are 0.5 + 1.0 + 0.3 + 1.0 + 0.5 = 3.3, so each switch button gets
            // about 30% of the row width, with wider outer spacers that center the pair.
            Row(
                modifier = Modifier
                    .weight(0.6f)
                    .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {

                Spacer(modifier = Modifier.weight(0.5f))

                // The same activity is passed for both parameters of switchToReport.
                Button(
                    onClick = {
                        switchToReport(activity, activity)
                    },
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .weight(1.0f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor),
                    contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp)
                ) {
                    // The label supplies an icon and text in its own Row, so the button content is
                    // only the label call.
                    NewReportLabel()
                }

                Spacer(modifier = Modifier.weight(0.3f))

                // Called with activity for both parameters, the same way as switchToReport.
                Button(
                    onClick = {
                        switchToRecord(activity, activity)
                    },
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .weight(1.0f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor2),
                    contentPadding = PaddingValues(horizontal = 3.dp, vertical = 1.dp)
                ) {
                    ReportRecordsLabel()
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
                        // Composed only while selectedItem is non-null. It is read-only with an
                        // empty onValueChange, so its text changes only when DropdownItems writes
                        // a new selection.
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
                    // The menu entries come from options, and the menu shows while expanded is
                    // true. Because the field is read-only, the trailing DropdownToggleIcon is the
                    // visible way to reach this flag.
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false },
                    ) {

                        // Each item writes the selection first and then clears expanded, so the
                        // field already shows the new value when the menu closes.
                        DropdownItems(options,selectedItem, expanded)

                    }

                    // 標題輸入框
                    OutlinedTextField(
                        value = subject,
                        onValueChange = activity.customerServiceViewModel::onSubjectChange,  // 設定主旨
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
                    onValueChange = activity.customerServiceViewModel::onContentChange,  // 更新訊息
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

                    // A new PickImageAction is created and run on every click, rather than once
                    // during composition as on the other screen.
                    Button(
                        onClick = { // 處理回報按鈕邏輯
                            PickImageAction(activity)()
                        },
                        modifier = Modifier
                            .padding(12.dp,0.dp, 0.dp,0.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = buttonColor3),
                        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp)
                    ) {
                        UploadAttachmentLabel()
                    }

                    // Centered vertically beside the upload button.
                    // CustomerServiceReportScreenBody fills this hint slot with its fileNames
                    // argument.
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

                // The bottom row weights are 0.3 + 1.0 + 0.1 + 1.0 + 0.3 = 2.7, so each of the two
                // buttons gets 1 / 2.7, about 37% of the row width.
                Spacer(modifier = Modifier.weight(0.3f))

                // 提交 Button
                Button(
                    onClick = {
                        // 提交行為
                        SubmitReportAction(scope, selectedItem, activity, subject, message)()
                    },
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor2),
                    contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp)
                ) {
                    // The action behind this label reads selectedItem when its coroutine runs, but
                    // the subject and message strings were fixed when this Form was built.
                    SubmitLabel()
                }

                // Submit is handed scope plus the subject and message strings this instance was
                // built with, while cancel only closes the activity.
                Spacer(modifier = Modifier.weight(0.1f))

                // 取消 Button
                Button(
                    onClick = {

                        FinishAction(activity)()

                    },
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor1),
                    contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp)
                ) {
                    // FinishAction is built and invoked inside the lambda, so a new instance is
                    // made on each click.
                    CancelLabel()
                }

                // Matches the 0.3 leading spacer, which keeps the two buttons centered.
                Spacer(modifier = Modifier.weight(0.3f))

            }

            // The final 0.2 spacer mirrors the one above the button row, so the bottom row sits
            // inside the 7.4 total weight.
            Spacer(modifier = Modifier
                .weight(0.2f)
            )

        }

    }


}

/**
 * Wraps the report form in tabletLayout; every constructor argument is passed through unchanged
 * to CustomerServiceReportScreenForm, in that form's own order.
 */
class CustomerServiceReportScreenBody(
    private val state: MutableState<Boolean>,
    private val state1: MutableState<String?>,
    private val activity: CustomerServiceActivity,
    private val content: String,
    private val fileNames: String,
    private val subject: String,
    private val scope: CoroutineScope,
    private val options: Array<String>,
) {
    /**
     * Each recomposition builds a new Form from the current constructor values, so the Form never
     * outlives the strings it was given.
     */
    @Composable
    operator fun invoke() {
        // The Form is composed as the content lambda of tabletLayout.
        tabletLayout {
            // The arguments are positional. content becomes message, state becomes expanded,
            // state1 becomes selectedItem, and fileNames becomes hint. Reordering either parameter
            // list silently swaps values of the same type.
            CustomerServiceReportScreenForm(
                activity,
                content,
                state,
                subject,
                state1,
                options,
                fileNames,
                scope
            )()
        }
    }
}

// 表單上的文字與圖示
@Composable
internal fun NewReportLabel() = Row(verticalAlignment = Alignment.CenterVertically) {
    // contentDescription is null, so accessibility services skip the icon and the adjacent text
    // carries the meaning. The tint is fixed to black whatever the button color is.
    Icon(painter = painterResource(id = R.drawable.baseline_add_24), tint = Color.Black, contentDescription = null)
    Text(text = "新增回報")
}
@Composable
internal fun ReportRecordsLabel() = Row(verticalAlignment = Alignment.CenterVertically) {
    // Same icon-plus-text pattern as NewReportLabel, with a different drawable and text.
    Icon(painter = painterResource(id = R.drawable.baseline_assignment_24), tint = Color.Black, contentDescription = null)
    Text(text = "回報紀錄")
}
/**
 * The white 10 sp text matches the upload button label used on the other screen.
 */
@Composable
internal fun UploadAttachmentLabel() = Text("上傳附件", fontSize = 10.sp, color = Color.White)
@Composable
internal fun SubmitLabel() = Text("提交", color = Color.White, fontSize = 12.sp)
@Composable
internal fun CancelLabel() = Text("取消", color = Color.White, fontSize = 12.sp)
/**
 * Used as the label of the read-only category field.
 */
@Composable
internal fun ReportTypeLabel() = Text("問題分類")
/**
 * Used as the label of the editable subject field.
 */
@Composable
internal fun SubjectLabel() = Text("回報主旨")
/**
 * Used as the label of the message field.
 */
@Composable
internal fun MessageLabel() = Text("問題描述")

// 分類欄位的下拉鈕與選項：點選項即設為所選分類並關閉選單
@Composable
internal fun DropdownToggleIcon(expanded: MutableState<Boolean>) = IconButton(onClick = ToggleStateAction(expanded)) {
    // The IconButton's onClick is a ToggleStateAction built from the same expanded state that the
    // DropdownMenu reads, which ties the icon to the menu.
    Icon(Icons.Filled.ArrowDropDown, contentDescription = "展開下拉")
}
/**
 * Expression-bodied and returns the Unit from forEach. It emits one item per entry in array order.
 * An empty array yields an empty menu, and duplicate entries give separate items that set the same
 * value.
 */
@Composable
internal fun DropdownItems(options: Array<String>, selectedItem: MutableState<String?>, expanded: MutableState<Boolean>) = options.forEach { option ->
    DropdownMenuItem(text = { Text(option) }, onClick = { selectedItem.value = option; expanded.value = false })
}

// 挑選分類主旨：尚未選擇分類時選第一個，分類欄位與下拉鈕隨之出現
internal class SelectCategoryAction(private val selected: MutableState<String?>, private val activity: CustomerServiceActivity) : () -> Unit {
    /**
     * The Elvis operator keeps an existing choice. The default comes from the resource array
     * R.array.b, not from the options given to the screens, and first() throws
     * NoSuchElementException if that array is empty.
     */
    override fun invoke() { selected.value = selected.value ?: activity.resources.getStringArray(R.array.b).first() }
}

// 預覽：以 Toast 顯示目前所選的檔案名稱
internal class PreviewFileNamesAction(private val activity: CustomerServiceActivity) : () -> Unit {
    /**
     * The value is read from the view model at click time, so the toast shows whatever file names
     * are current then, for Toast.LENGTH_SHORT.
     */
    override fun invoke() = Toast.makeText(activity, activity.customerServiceViewModel.uploadFileNames.value, Toast.LENGTH_SHORT).show()
}

// 送出回報：所選分類、標題與描述交給 activity.submitReport
internal class SubmitReportAction(
    private val scope: CoroutineScope,
    private val selected: MutableState<String?>,
    private val activity: CustomerServiceActivity,
    private val subject: String,
    private val content: String
) : () -> Unit {
    /**
     * The Job returned by launch is not kept. selected.value is read inside the coroutine, so a
     * category chosen after the click but before the coroutine starts is the one sent, and a null
     * category is passed along as null.
     */
    override fun invoke() { scope.launch { activity.submitReport(selected.value, subject, content) } }
}
