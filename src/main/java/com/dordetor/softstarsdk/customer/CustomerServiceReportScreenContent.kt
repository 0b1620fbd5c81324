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

/**
 * Compose content for the report form, called as a composable through invoke. The subject and
 * contact fields show the strings given to this constructor, and typed text goes to the view model
 * through the change handlers. What is shown changes only when this content is built again with
 * new strings.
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
    @Composable
    operator fun invoke() {
                // Vertical weights here total 6.8 (0.8 + 0.1 + 4.5 + 0.2 + 1 + 0.2), so the form
                // area gets 4.5 / 6.8, about 66% of the height, and the bottom button row about
                // 15%.
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "客服系統",
                        fontSize = 16.sp,
                        color = Color(0xFF00ABD8),
                        modifier = Modifier.weight(0.8f)
                    )
        
                    Spacer(modifier = Modifier.weight(0.1f))
        
                    // The weight gives this scrolling column a bounded height, so its content
                    // scrolls inside that share instead of growing past the screen.
                    Column(
                        modifier = Modifier
                            .weight(4.5f)
                            .padding(horizontal = 30.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // When no category is chosen, the subject field is the only weighted child
                        // and takes the whole row. Once one is set, the row splits 1 : 1.8, about
                        // 36% category and 64% subject.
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
                                            // The category field is read-only, so this icon
                                            // opening the menu is the only way to change the
                                            // category from inside the field.
                                            Icon(Icons.Filled.ArrowDropDown, contentDescription = "展開下拉")
                                        }
                                    },
                                    colors = OutlinedTextFieldDefaults.colors(
                                        unfocusedBorderColor = Color.LightGray,
                                        disabledBorderColor = Color.Gray
                                    )
                                )
                            }
                            // This is the same state object as menuExpanded, so dismissing the
                            // menu clears the flag that the icon sets.
                            var submitToServer = menuExpanded
                            DropdownMenu(
                                expanded = submitToServer.value,
                                onDismissRequest = { submitToServer.value = false },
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
        
                            // The change handler is given the view model itself rather than a copy
                            // of the text.
                            var showDialog = activity.customerServiceViewModel
                            OutlinedTextField(
                                value = subjectInput,
                                onValueChange = SubjectChangeHandler ( showDialog ),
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
        
                        var popupContent = activity.customerServiceViewModel
                        // singleLine = false and no IME action let the Enter key add line breaks
                        // inside the fixed 120dp box.
                        OutlinedTextField(
                            value = contactInput,
                            onValueChange = ContentChangeHandler ( popupContent ),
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
        
                        // The Box stacks its three children. AbsoluteAlignment keeps the buttons
                        // on the physical left and right even under right-to-left layout, and the
                        // note stays centred between them.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 8.dp) // 增加整體留白
                        ) {
                            // Padding comes after size, so it sits inside the 80dp. The drawn
                            // button is 68dp wide (80 - 12) and 22dp high.
                            Button(
                                onClick = LeftButtonAction ( activity ),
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
        
                            Text(
                                text = "*檔案大小為5MB以內，僅接受 JPG / PNG\uFE01。",
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .align(Alignment.Center),
                                fontSize = 10.sp,
                                color = Color(0xFFC24922)
                            )
        
        
                            // Same sizing as the upload button, but the 12dp is taken from the
                            // right, leaving a 68dp button at the right edge.
                            Button(
                                onClick = RightButtonAction ( activity ),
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
        
        
                        Text(
                            text = hintText,
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .align(Alignment.Start),
                            fontSize = 10.sp,
                            color = Color.LightGray
                        )
        
        
                    }
        
                    // These two spacers keep equal 0.2 shares above and below the button row.
                    Spacer(modifier = Modifier.weight(0.2f))
        
                    // 下方按鈕區塊
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
        
                        // Each bottom button is 118dp with 16dp padding on both sides, so it is
                        // drawn 86dp wide. Two neighbouring buttons end up 32dp apart.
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
        
                        // This local only shadows the property with the same scope.
                        var coroutineScope = coroutineScope
                        // The category is passed as its state holder, not its current value.
                        // Subject and contact are passed as the strings this instance holds.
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
        
                    Spacer(modifier = Modifier.weight(0.2f))
                }        
        
    }
}
