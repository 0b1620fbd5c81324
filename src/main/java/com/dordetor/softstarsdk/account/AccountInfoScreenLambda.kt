/*
 * Lays out the account info screen as one full-height column. The column holds a header, then
 * three bordered label and value rows for the UID, last login time and binding status. Below those
 * come a row with the rebind button and a reminder, and a final row with the delete and logout
 * buttons. The values and the text size come in through the constructor and are shown as given.
 * Clicks are handed to OpenRebindPage, DeleteAccountAction and LogoutAction, which are built from
 * the activity and context the class holds.
 */
package com.dordetor.softstarsdk.account

import android.content.Context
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
 * Content of the account info screen: UID, last login, binding status and the action buttons.
 */
internal class AccountInfoScreenLambda(
    private val uid: String,
    private val fontSize: Dp,
    private val lastLoginTime: String,
    private val bindingStatus: String,
    private val activity: AccountInfoActivity,
    private val context: Context
) {

    /**
     * Builds the whole screen from the constructor values each time it is composed. Those values
     * are vals, so showing different data takes a new instance; being composable, it can only be
     * called from inside a composition.
     */
    @Composable
    fun invoke() {
        // Every child of this column carries a weight, so the full height is shared out by weight
        // ratio. The weights sum to 9.7, so each weight-1 row gets about 10.3% of the height, for
        // example 100dp on a 970dp-tall screen.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top and bottom spacers both have weight 1.5, about 15.5% of the height each, so
            // the content sits vertically centred with equal margins.
            Spacer(
                modifier = Modifier
                    .weight(1.5f)
            )
            // The header's weight of 0.8 gives its slot about 8.2% of the height, and the text is
            // centred horizontally within the column.
            Text(
                text = "帳號資訊",
                fontSize = 16.sp,
                color = Color(0xFF00ABD8),
                modifier = Modifier
                    .weight(0.8f)
                    .align(Alignment.CenterHorizontally)
            )
            // Each info row takes 90% of the column width, centred. Its 1dp light grey border is
            // drawn around the whole weighted slot, so the border's height follows the weight
            // rather than the text.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .align(Alignment.CenterHorizontally)
                    .border(
                        width = 1.dp,
                        color = Color.LightGray,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Converting the Dp value through LocalDensity gives an sp size that renders at
                // exactly fontSize in dp after the font scale is applied. These labels therefore
                // do not grow with the system font scale setting.
                Text(
                    text = "帳號 UID",
                    fontSize = with(LocalDensity.current) { fontSize.toSp() },
                    color = Color(0xFF00ABD8),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                )
                // The value text has less padding than its label (6dp against 8dp) and is drawn in
                // black to set it apart from the label.
                Text(
                    text = uid,
                    fontSize = with(LocalDensity.current) { fontSize.toSp() },
                    color = Color.Black,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 6.dp, vertical = 0.dp)
                )
            }
            // The gaps between info rows have weight 0.2, which is about 2% of the height each.
            Spacer(
                modifier = Modifier
                    .weight(0.2f)
            )
            // Uses the same layout as the UID row and shows lastLoginTime exactly as it was passed
            // in.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .align(Alignment.CenterHorizontally)
                    .border(
                        width = 1.dp,
                        color = Color.LightGray,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "最後登入",
                    fontSize = with(LocalDensity.current) { fontSize.toSp() },
                    color = Color(0xFF00ABD8),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                )
                Text(
                    text = lastLoginTime,
                    fontSize = with(LocalDensity.current) { fontSize.toSp() },
                    color = Color.Black,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 6.dp, vertical = 0.dp)
                )
            }
            Spacer(
                modifier = Modifier
                    .weight(0.2f)
            )
            // Uses the same layout again, this time for bindingStatus.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .align(Alignment.CenterHorizontally)
                    .border(
                        width = 1.dp,
                        color = Color.LightGray,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "綁定狀態",
                    fontSize = with(LocalDensity.current) { fontSize.toSp() },
                    color = Color(0xFF00ABD8),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                )
                Text(
                    text = bindingStatus,
                    fontSize = with(LocalDensity.current) { fontSize.toSp() },
                    color = Color.Black,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 6.dp, vertical = 0.dp)
                )
            }
            Spacer(
                modifier = Modifier
                    .weight(0.2f)
            )
            // Unlike the info rows above it, this row has no border, but it keeps the same 90%
            // width and weight of 1.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .align(Alignment.CenterHorizontally)
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Keyed on activity, remember keeps one OpenRebindPage instance across
                // recompositions and builds a new one only when activity changes. The button is
                // 20% of the row width and 60% of its height, for example 64.8dp wide when the row
                // is 324dp (90% of 360dp).
                Button(
                    onClick = remember(activity) { OpenRebindPage(activity, context) },
                    modifier = Modifier
                        .fillMaxWidth(0.2f)
                        .fillMaxHeight(0.6f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF8694A8)
                    ),
                    contentPadding = PaddingValues(1.dp),
                    content = { with(ReplaceBindingLabel) { invoke() } }
                )
                // This reminder has a fixed 10sp size, so unlike the info row text it does follow
                // the system font scale.
                Text(
                    text = "★建議您儘早綁定帳號，\ufe01以避免帳號遺失風險。",
                    color = Color(0xFFC24922),
                    fontSize = 10.sp,
                    modifier = Modifier.padding(start = 6.dp)
                )
            }
            // A slightly larger gap of weight 0.3 separates the account action buttons from the
            // content above.
            Spacer(
                modifier = Modifier
                    .weight(0.3f)
            )
            // This row has no width modifier, so it wraps its children: 82dp + 32dp + 82dp =
            // 196dp, centred in the column.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .weight(1.0f)
                    .align(Alignment.CenterHorizontally)
            ) {
                // DeleteAccountAction is not wrapped in remember, so a new instance is passed to
                // the button on every recomposition of invoke.
                Button(
                    onClick = DeleteAccountAction(
                        activity
                    ),
                    modifier = Modifier
                        .size(82.dp, 34.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF1BC759)
                    ),
                    contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp),
                    content = { with(DeleteAccountLabelSmall) { invoke() } }
                )
                // Sets a fixed 32dp horizontal gap between the two buttons. Its 1dp height stays
                // below the buttons' 34dp, so it does not change the row's height.
                Spacer(modifier = Modifier.size(width = 32.dp, height = 1.dp))
                // The logout button has the same 82 by 34 dp size as the delete button. Like the
                // rebind handler, its handler is remembered with activity as the key.
                Button(
                    onClick = remember(activity) { LogoutAction(activity) },
                    modifier = Modifier
                        .size(82.dp, 34.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFC24922)
                    ),
                    contentPadding = PaddingValues(horizontal = 1.dp, vertical = 4.dp),
                    content = { with(LogoutLabelLarge) { invoke() } }
                )
            }
            // This bottom spacer matches the top spacer's weight of 1.5, so the margins above and
            // below the content stay equal.
            Spacer(
                modifier = Modifier
                    .weight(1.5f)
            )
        }
    }
}
