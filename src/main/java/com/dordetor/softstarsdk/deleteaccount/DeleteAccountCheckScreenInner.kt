/*
 * Builds the delete-account confirmation screen twice, as a portrait composable function and as a
 * landscape class, with the same flow in both. Neither one writes the two MutableStates it
 * receives. The field shows the caller's text state and the confirm button's enabled flag mirrors
 * the other state. Each keystroke goes to the activity's view model, so the caller must copy the
 * results back into these states. Cancel goes to the account info screen, and confirm runs
 * ConfirmDeleteAction only while the enabled state is true.
 */
package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Delete-account confirmation content: title, grey warning panel, the
 * confirmation text field, a notice line and the cancel / confirm buttons.
 */
@Composable
fun DeleteAccountCheckScreenInner(
    activity: DeleteAccountActivity,
    checkTextState: MutableState<String>,
    confirmEnabledState: MutableState<Boolean>,
) {
    // Centring every child horizontally puts the fixed-width panel, the field and the wrap-content
    // button row on one centre axis.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed gaps of 20, 14, 20 and 9 dp separate the title, panel, field and notice; the
        // landscape variant uses small paddings instead of spacers.
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = "刪除帳號",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontWeight = null,
            color = Color(0xFFC24922),
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(14.dp))
        // The panel is 277 by 150 dp, the same width as the text field below, and centres its
        // three lines vertically within that height.
        Column(
            modifier = Modifier
                .size(277.dp, 150.dp)
                .background(color = Color(0xFFEEEEEE)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "刪除帳號時，所有伺服器的遊戲資訊將會清除\n並且無法復原，若確定要刪除帳號，\n請在下方欄位中輸入",
                modifier = Modifier.fillMaxWidth(),
                fontWeight = null,
                fontSize = 13.sp,
                color = Color(0xFF797979),
                textAlign = TextAlign.Center
            )
            Text(
                text = "我要刪除及註銷所有伺服器的遊戲資料",
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp,
                color = Color(0xFFC22222),
                textAlign = TextAlign.Center
            )
            Text(
                text = "然後按下確定鍵。",
                modifier = Modifier.fillMaxWidth(),
                fontWeight = null,
                fontSize = 13.sp,
                color = Color(0xFF797979),
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The field is controlled: its value is read from checkTextState and the handler only
        // forwards text to the view model, so typed characters appear only after the caller writes
        // the new text back into checkTextState; singleLine keeps it to one line.
        OutlinedTextField(
            value = checkTextState.value,
            onValueChange = DeleteCheckTextHandler(activity.viewModel),
            modifier = Modifier
                .width(277.dp)
                .padding(top = 0.dp),
            label = { Text(text = "刪除確認文字") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.None),
            singleLine = true
        )
        Spacer(modifier = Modifier.height(9.dp))
        Text(
            text = "*如果確認刪除，將會清除所有帳號資訊(包含儲值紀錄等)\ufe01。",
            modifier = Modifier.fillMaxWidth(),
            fontWeight = null,
            fontSize = 10.sp,
            color = Color(0xFFC24922),
            textAlign = TextAlign.Center
        )
        // The row wraps its two 118 dp buttons, so it is 236 dp wide, and the parent centres it
        // with 20.5 dp to spare on each side of the 277 dp field.
        Row(
            Modifier.padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Because size comes before padding in the chain, each button keeps a 118 by 34 dp
            // slot but its visible surface is 112 dp wide. This 6 dp end padding plus confirm's 6
            // dp start padding gives a 12 dp gap between the buttons.
            Button(
                onClick = NavigateToAccountInfoAction(activity),
                modifier = Modifier
                    .size(118.dp, 34.dp)
                    .padding(end = 6.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    Color(0xFF838383),
                ),
                contentPadding = PaddingValues(horizontal = 1.dp, vertical = 1.dp)
            ) {
                Text(text = "取消")
            }
            // Reading confirmEnabledState.value here subscribes this composable to that state, so
            // the button turns on or off as soon as the caller changes it; while it is disabled,
            // clicks never reach ConfirmDeleteAction.
            Button(
                onClick = ConfirmDeleteAction(activity),
                modifier = Modifier
                    .size(118.dp, 34.dp)
                    .padding(start = 6.dp),
                enabled = confirmEnabledState.value,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    Color(0xFFC24922),
                ),
                contentPadding = PaddingValues(horizontal = 1.dp, vertical = 1.dp)
            ) {
                Text(text = "確認刪除")
            }
        }
    }
}

/**
 * Landscape content for the check screen. inputText and confirmEnabled belong to the caller and are
 * only read here. Typing goes through DeleteCheckTextFunction to the view model, so this
 * class never writes either state itself.
 */
class DeleteAccountCheckScreenInnerLandscape(
    private val activity: DeleteAccountActivity,
    private val inputText: MutableState<String>,
    private val confirmEnabled: MutableState<Boolean>
) {

    @Composable
    fun invoke() {

        // The title's 8 dp bottom padding and the 6 dp top paddings on the notice and row replace
        // the portrait spacers, which makes this layout shorter.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 標題
            Text(
                text = "刪除帳號",
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color(0xFFC24922),
                fontSize = 16.sp
            )

            // The panel is 396 by 92 dp, matching the 396 dp field. It stacks its lines from the
            // top with a 4 dp inset and sets no font size, so its lines take the ambient text size
            // instead of 13 sp.
            Column(
                modifier = Modifier
                    .size(396.dp, 92.dp)
                    .background(Color(0xFFEEEEEE)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "刪除帳號時，所有伺服器的遊戲資訊將會清除並且無\n法復原，若確定要刪除帳號，請在下方欄位中輸入",
                    color = Color(0xFF797979),
                    modifier = Modifier
                        .fillMaxWidth() // 👈 關鍵：填滿父容器寬度
                        .padding(top = 4.dp),
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = "我要刪除及註銷所有伺服器的遊戲資料",
                    modifier = Modifier
                        .fillMaxWidth(), // 👈 關鍵：填滿父容器寬度
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFFC22222),
                    textAlign = TextAlign.Center
                )
                // This is the last panel line; the field below uses the bold panel phrase as its
                // label, where the portrait field shows a short generic label.
                Text(
                    text = "然後按下確定鍵。",
                    modifier = Modifier
                        .fillMaxWidth(), // 👈 關鍵：填滿父容器寬度
                    color = Color(0xFF797979),
                    textAlign = TextAlign.Center
                )
            }

            // 輸入框
            OutlinedTextField(
                value = inputText.value,
                onValueChange = DeleteCheckTextFunction(activity.viewModel),
                modifier = Modifier.width(396.dp).padding(top = 0.dp),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.None
                ),
                label = { Text("我要刪除及註銷所有伺服器的遊戲資料") },
            )
            // 提醒
            Text(
                text = "*確認後將刪除所有伺服器的遊戲資料並刪除帳號。",
                modifier = Modifier
                    .fillMaxWidth() // 👈 關鍵：填滿父容器寬度
                    .padding(top = 6.dp),
                color = Color(0xFFC24922),
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
            // 按鈕組
            Row(
                modifier = Modifier
                    .padding(top = 6.dp)
                    ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The buttons use the same 118 by 34 dp slots and 6 dp paddings as portrait, so
                // the 236 dp row sits centred under the 396 dp field with 80 dp spare on each
                // side.
                Button(
                    onClick = NavigateToAccountInfoAction(activity),
                    modifier = Modifier.size(118.dp, 34.dp).padding(end = 6.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF838383)),
                    contentPadding = PaddingValues(1.dp, 1.dp),
                    content = { Text("取消") }
                )
                // This button is gated by confirmEnabled.value exactly as in portrait, but its
                // caption is the shorter 確定.
                Button(
                    onClick = ConfirmDeleteAction(activity),
                    modifier = Modifier.size(118.dp, 34.dp).padding(start = 6.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC24922)),
                    contentPadding = PaddingValues(1.dp, 1.dp),
                    enabled = confirmEnabled.value,
                    content = { Text("確定") }
                )
            }

        }

    }

}
