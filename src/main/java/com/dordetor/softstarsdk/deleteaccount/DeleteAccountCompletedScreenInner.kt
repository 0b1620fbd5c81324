/*
 * Draws the portrait body of the account-deletion completion screen: a "刪除帳號" (delete account)
 * title, a grey box stating "帳號已刪除" (account deleted), and a "登出" (logout) button. The whole
 * column fills its slot and stacks everything from the top, centred across. The button's click
 * handler is whatever DeleteAccountLogoutAction(activity) returns. That call runs each time this
 * composable recomposes, not on each click.
 */
package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DeleteAccountCompletedScreenInner(activity: DeleteAccountActivity) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With Arrangement.Top, this fixed 60 dp gap sets how far the title sits below the top
        // edge.
        Spacer(modifier = Modifier.height(60.dp))
        Text(
            text = "刪除帳號",
            modifier = Modifier.align(Alignment.CenterHorizontally), // 水平居中
            color = Color(0xFFC24922),
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(15.dp))
        // Padding comes before background, so the grey fill excludes the 13 dp bands. It is 110 −
        // 2 × 13 = 84 dp tall and the full 277 dp wide.
        Box(
            modifier = Modifier
                .size(277.dp, 110.dp)
                .padding(vertical = 13.dp)
                .background(Color(0xFFEEEEEE)),
            contentAlignment = Alignment.Center
        ) {
            // contentAlignment centres the text block in the box, while textAlign centres each
            // line if the message wraps.
            Text(
                text = "帳號已刪除",
                color = Color(0xFF797979),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
        // The button below is only 34 dp tall. Its 1 dp content padding leaves room for the label
        // that the default padding would cramp.
        Spacer(modifier = Modifier.height(27.dp))

        // 登出 Button
        Button(
            onClick = DeleteAccountLogoutAction(activity),
            modifier = Modifier.size(118.dp, 34.dp),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFC24922)
            ),
            contentPadding = PaddingValues(horizontal = 1.dp, vertical = 1.dp),
            content = {
                Text(text = "登出")
            }
        )
    }
}
