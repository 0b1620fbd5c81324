/*
 * Builds the account info screen as one full-screen Compose column: a title, three bordered
 * label/value rows, a row with delete and rebind buttons beside a warning, then a logout button.
 * The column's height is split only by weights, so every element scales with the screen height
 * rather than with its content. The constructor values are read on each composition and nothing is
 * held as Compose state. The click handlers pass the activity on to DeleteAccountAction,
 * OpenRebindPage and LogoutAction.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Account info screen with three labelled rows, a delete-account button beside a deletion warning,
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
    /**
     * As an operator, invoke lets a caller draw the screen with AccountInfoContent(...)() from
     * inside another composable.
     */
    @Composable
    operator fun invoke() {
        // Every child has a weight, so all height is shared by ratio: the weights sum to 7.6. On a
        // 760dp column each info row gets 100dp, the title 120dp and a 0.1 spacer 10dp.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top gap of 0.1 out of 7.6 of the height.
            Spacer(
                modifier = Modifier
                    .weight(0.1f)
            )
            // The title uses a fixed 20.sp, so unlike the rows it follows the user's font scale.
            Text(
                text = "帳號資訊",
                color = Color(0xFF00ABD8),
                fontSize = 20.sp,
                modifier = Modifier
                    .weight(1.2f)
                    .padding(8.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(
                modifier = Modifier
                    .weight(0.1f)
            )
            // Each info row takes 80% of the width and 1/7.6 of the height. Its Top alignment is
            // overridden per child by align(CenterVertically).
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .align(Alignment.CenterHorizontally)
                    .border(1.dp, Color.DarkGray, RoundedCornerShape(4.dp))
                    .weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The label gets 4dp of horizontal padding and the value gets 8dp, so the value
                // sits slightly further from the label.
                Text(
                    text = "帳號 UID",
                    color = Color(0xFF00ABD8),
                    fontSize = with(LocalDensity.current) {
                        // textSize is a Dp. Dp.toSp in the density scope converts it, so the text
                        // keeps textSize whatever the font scale. Every label and value uses this
                        // same conversion.
                        textSize.toSp()
                    },
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 4.dp)
                )
                // The value takes whatever width the label leaves. Long text wraps, but the row
                // height stays fixed by its weight.
                Text(
                    text = uid,
                    color = Color.Black,
                    fontSize = with(LocalDensity.current) {
                        textSize.toSp()
                    },
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 8.dp)
                )
            }
            Spacer(
                modifier = Modifier
                    .weight(0.1f)
            )
            // Same layout as the UID row, showing lastLogin.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .align(Alignment.CenterHorizontally)
                    .border(1.dp, Color.DarkGray, RoundedCornerShape(4.dp))
                    .weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = "最後登入",
                    color = Color(0xFF00ABD8),
                    fontSize = with(LocalDensity.current) {
                        textSize.toSp()
                    },
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 4.dp)
                )
                Text(
                    text = lastLogin,
                    color = Color.Black,
                    fontSize = with(LocalDensity.current) {
                        textSize.toSp()
                    },
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 8.dp)
                )
            }
            Spacer(
                modifier = Modifier
                    .weight(0.1f)
            )
            // Same layout as the UID row, showing bindingStatus.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .align(Alignment.CenterHorizontally)
                    .border(1.dp, Color.DarkGray, RoundedCornerShape(4.dp))
                    .weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = "綁定狀態",
                    color = Color(0xFF00ABD8),
                    fontSize = with(LocalDensity.current) {
                        textSize.toSp()
                    },
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 4.dp)
                )
                Text(
                    text = bindingStatus,
                    color = Color.Black,
                    fontSize = with(LocalDensity.current) {
                        textSize.toSp()
                    },
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 8.dp)
                )
            }
            // A double-size gap (0.2) separates the info rows from the actions.
            Spacer(
                modifier = Modifier
                    .weight(0.2f)
            )
            // A Row measures unweighted children in order against the width still left. In a 400dp
            // column this row is 320dp, the delete button 96dp and the rebind button 0.3 × 224 =
            // 67.2dp, and the warning gets the rest.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .align(Alignment.CenterHorizontally)
                    .weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A new DeleteAccountAction is created on each click and run at once.
                Button(
                    onClick = { DeleteAccountAction(activity)() },
                    modifier = Modifier
                        .fillMaxWidth(0.3f)
                        .fillMaxHeight(0.6f),
                    shape = RoundedCornerShape(4.dp),
                    contentPadding = PaddingValues(1.dp, 2.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF8694A8)
                    )
                ) {
                    Text("刪除帳號")
                }
                // Here the OpenRebindPage object itself is the click handler, so it is created on
                // each composition rather than on each click. Its 4dp start padding lies inside
                // its 30% width.
                Button(onClick = OpenRebindPage(activity, activity), modifier = Modifier.fillMaxWidth(0.3f).fillMaxHeight(0.6f).padding(start = 4.dp),
                    shape = RoundedCornerShape(4.dp), contentPadding = PaddingValues(1.dp, 2.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8694A8))) { with(ReplaceBindingLabel) { invoke() } }
                // The warning fills the width left after both buttons. Its fixed 8.sp follows the
                // font scale, not textSize.
                Text(
                    text = "★如果確認刪除，將會清除所有帳號資料（包含儲值紀錄等）",
                    color = Color.Red,
                    fontSize = 8.sp,
                    modifier = Modifier
                        .fillMaxHeight(0.6f)
                        .padding(start = 8.dp)
                )
            }
            // A larger gap (0.3) sets the logout button apart from the destructive actions.
            Spacer(
                modifier = Modifier
                    .weight(0.3f)
            )
            // The logout button gets a 1/7.6 height slot like an info row. A new LogoutAction is
            // created on each click.
            Button(
                onClick = { LogoutAction(activity)() },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(0.3f)
                    .fillMaxHeight(0.5f)
                    .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(4.dp),
                contentPadding = PaddingValues(1.dp, 4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF00A388)
                )
            ) {
                Text("登出")
            }
            // The bottom spacer (0.5) is larger than the top one (0.1), so the content sits toward
            // the top.
            Spacer(
                modifier = Modifier
                    .weight(0.5f)
            )
        }
    }
}
