package com.dordetor.softstarsdk.account

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Account info screen with three labelled rows, a delete-account button beside a binding reminder,
 * and a logout button. Values are shown exactly as given, so an empty string leaves that value
 * cell blank.
 */
class AccountInfoContent  constructor(
    private val activity: AccountInfoActivity,
    private val uid: String,
    private val textSize: Dp,
    private val lastLogin: String,
    private val bindingStatus: String
) {

    @Composable
    operator fun invoke() {
        // All heights come from weights. The title is 1.2, the spacers total 1.45, and the three
        // rows, the delete row and the logout button are 1 each, for 7.65 in all. On a 600dp
        // column each row gets about 78dp.
        Column(modifier = Modifier.fillMaxSize()) {
            Text(
                text = "帳號資訊",
                modifier = Modifier.weight(1.2f).align(Alignment.CenterHorizontally),
                color = Color(0xFF00ABD8),
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.weight(0.15f))
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .align(Alignment.CenterHorizontally)
                    .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))
                    .weight(1f)
            ) {
                Text(
                    text = "帳號 UID",
                    modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 16.dp),
                    color = Color(0xFF00ABD8),
                    fontSize = with(LocalDensity.current) { textSize.toSp() }
                )
                Text(
                    text = uid,
                    modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 16.dp),
                    color = Color.Black,
                    fontSize = with(LocalDensity.current) { textSize.toSp() }
                )
            }
            Spacer(modifier = Modifier.weight(0.15f))
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .align(Alignment.CenterHorizontally)
                    .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))
                    .weight(1f)
            ) {
                Text(
                    text = "最後登入",
                    modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 16.dp),
                    color = Color(0xFF00ABD8),
                    fontSize = with(LocalDensity.current) { textSize.toSp() }
                )
                Text(
                    text = lastLogin,
                    modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 16.dp),
                    color = Color.Black,
                    fontSize = with(LocalDensity.current) { textSize.toSp() }
                )
            }
            Spacer(modifier = Modifier.weight(0.15f))
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .align(Alignment.CenterHorizontally)
                    .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))
                    .weight(1f)
            ) {
                Text(
                    text = "綁定狀態",
                    modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 16.dp),
                    color = Color(0xFF00ABD8),
                    fontSize = with(LocalDensity.current) { textSize.toSp() }
                )
                Text(
                    text = bindingStatus,
                    modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 16.dp),
                    color = Color.Black,
                    fontSize = with(LocalDensity.current) { textSize.toSp() }
                )
            }
            Spacer(modifier = Modifier.weight(0.2f))
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .align(Alignment.CenterHorizontally)
                    .weight(1f)
            ) {
                Button(
                    onClick = remember(activity) { DeleteAccountAction(activity) },
                    modifier = Modifier.fillMaxWidth(0.2f).fillMaxHeight(0.8f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8694A8)),
                    contentPadding = PaddingValues(1.dp)
                ) {
                    Text(text = "刪除帳號")
                }
                Text(
                    text = "★建議您儘早綁定帳號，\ufe01以避免帳號遺失風險。",
                    modifier = Modifier
                        .fillMaxHeight(0.6f)
                        .padding(start = 8.dp)
                        .align(Alignment.CenterVertically),
                    color = Color(0xFFC24922),
                    fontSize = 8.sp
                )
            }
            Spacer(modifier = Modifier.weight(0.3f))
            Button(
                onClick = remember(activity) { LogoutAction(activity) },
                modifier = Modifier
                    .weight(1f)
                    .size(118.dp, 34.dp)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC24922)),
                contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp)
            ) {
                Text(text = "登出")
            }
            Spacer(modifier = Modifier.weight(0.5f))
        }
    }
}
