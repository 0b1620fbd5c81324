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
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = "刪除帳號",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontWeight = null,
            color = Color(0xFFC24922),
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(14.dp))
        // Fixed at 277 dp, the same width as the text field below, so the grey panel and the field
        // line up.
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
            // The bold red line is the phrase the surrounding text asks the user to type into the
            // field.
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
        // The field shows checkTextState but only forwards edits to the view model, so typed text
        // appears only once that state is updated from there.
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
        // The row is 2 × 118 = 236 dp wide, narrower than the 277 dp panel, and the parent column
        // centres it.
        Row(
            Modifier.padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each button is 118 dp including 6 dp of padding on the side facing the other, which
            // leaves a 12 dp gap between the two.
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
                Text(text = "刪除帳號")
            }
            // Confirm is clickable only while confirmEnabledState is true. This screen only reads
            // that flag and never sets it.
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
