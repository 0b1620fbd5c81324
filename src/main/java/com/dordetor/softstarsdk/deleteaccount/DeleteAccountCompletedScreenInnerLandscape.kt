/*
 * Draws the landscape body of the account-deleted screen, with a title, a grey message box and a
 * logout button in one full-size column. The button's click goes to a DeleteAccountLogoutAction
 * built with the activity, and this is the only place the code here touches the activity.
 */
package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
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

/**
 * SpaceBetween pins the title to the top and the logout button to the bottom, 10dp above the edge
 * because of the column padding. The message box sits midway between them.
 */
@Composable
fun DeleteAccountCompletedScreenInnerLandscape(activity: DeleteAccountActivity) {
    // No child has a weight, so all spare height goes into the two SpaceBetween gaps. For example,
    // with 300dp of height less the 10dp bottom padding, 290dp minus the 140dp box, the 34dp
    // button and the title's height is split evenly above and below the box.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 10.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This align repeats the column's own CenterHorizontally, so the title stays centred if
        // either one is removed.
        Text(
            text = "刪除帳號",
            modifier = Modifier.align(Alignment.CenterHorizontally), // 水平居中
            color = Color(0xFFC24922),
            fontSize = 16.sp
        )
        // Padding comes before background, so the grey fill is 396 by 120dp (140 minus 2 × 10).
        Box(
            modifier = Modifier
                .size(396.dp, 140.dp)
                .padding(vertical = 10.dp)
                .background(Color(0xFFEEEEEE)),
            contentAlignment = Alignment.Center
        ) {
            // The box's Center alignment centres the message inside the 120dp fill; textAlign only
            // matters if the text wraps onto more than one line.
            Text(
                text = "帳號已刪除",
                color = Color(0xFF797979),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }

        // 登出 Button
        Button(
            onClick =
                DeleteAccountLogoutAction(activity),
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
