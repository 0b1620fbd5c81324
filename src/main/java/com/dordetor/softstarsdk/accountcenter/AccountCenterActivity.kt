/*
 * Builds an account-center menu in Compose with up to three navigation buttons (account, orders,
 * customer service), a privacy-policy link and an SDK version label. onCreate turns on
 * edge-to-edge drawing and hosts AccountScreen. AccountScreen reads the button flags and the
 * version synchronously from StorageUtils while composing, and it shows a button only when its
 * flag equals "1". It builds one vertical body and one horizontal body and passes both to
 * adaptiveLayout, which also receives the vertical body as its tablet content. A navigation button
 * starts its target activity and then finishes this one, and back or either corner button simply
 * finishes it.
 */
package com.dordetor.softstarsdk.accountcenter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dordetor.softstarsdk.R
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.account.AccountInfoActivity
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.base.adaptiveLayout
import com.dordetor.softstarsdk.base.horizontalLayout
import com.dordetor.softstarsdk.base.verticalLayout
import com.dordetor.softstarsdk.customer.CustomerServiceActivity
import com.dordetor.softstarsdk.order.OrderInfoActivity

/**
 * Hosts the account-center menu and has no state of its own beyond what AccountScreen remembers
 * during composition.
 */
class AccountCenterActivity : AppCompatActivity() {

    /**
     * Draws the whole screen and is recomposed whenever one of the pressed states it collects
     * changes, which re-runs the storage reads below.
     */
    @Composable
    fun AccountScreen() {
        //獲取功能列表開關
        val float_Acc = StorageUtils.getStringSync("Float_Acc", null)
        // Every flag is compared only with the exact string "1", so a missing key (default null),
        // an empty value or any other text hides that button in both layouts.
        val float_Order = StorageUtils.getStringSync("Float_Order", null)
        val float_Service = StorageUtils.getStringSync("Float_Service", null)

        // Makes system back close this screen directly, the same action as both corner buttons.
        BackHandler {
            finish()
        }

        // 自訂按鈕屬性-回首頁
        val leftButtonEnabled by remember { mutableStateOf(true) }

        // The left and right corner buttons both call finish(), and both are visible because their
        // remembered flags start as true.
        val leftButtonConfig =
            CustomButtonProps(
                onClick = { finish() }, isVisible = leftButtonEnabled
            )

        val rightButtonEnabled by remember { mutableStateOf(true) }

        // Passed to verticalLayout and horizontalLayout together with leftButtonConfig, in that
        // order, so the two layouts get identical corner behaviour.
        val rightButtonConfig =
            CustomButtonProps(
                onClick = { finish() }, isVisible = rightButtonEnabled
            )

        //焦點上色
        val float_Acc_interaction=remember{MutableInteractionSource()}
        // remember keeps one interaction source per function across recompositions, and the
        // vertical and horizontal buttons for the same function share it.
        val float_Order_interaction=remember{MutableInteractionSource()}
        val float_Service_interaction=remember{MutableInteractionSource()}

        // Turns the source's press events into State, so pressing a button recomposes this
        // function with the new value.
        val is_float_Acc_Pressed= float_Acc_interaction.collectIsPressedAsState()
        val is_float_Order_Pressed= float_Order_interaction.collectIsPressedAsState()
        val is_float_Service_Pressed= float_Service_interaction.collectIsPressedAsState()

        // While a button is held down its container becomes light gray, and it goes back to white
        // on release or cancel.
        val acc_color= if (is_float_Acc_Pressed.value) { Color.LightGray } else { Color.White }
        val order_color= if (is_float_Order_Pressed.value) { Color.LightGray } else { Color.White }
        val service_color= if (is_float_Service_Pressed.value) { Color.LightGray } else { Color.White }

        // Splits the space it is given 5:4 between the icon and the label, with 5dp above the
        // label; the horizontal layout's buttons use these ColumnScope variants.
        val accountColumnContent: @Composable ColumnScope.() -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.account),
                contentDescription = "帳戶管理",
                modifier = Modifier.weight(5.0f)
            )
            Text(
                text = "我的帳戶",
                color = Color(0xFF404040),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(4.0f)
                    .padding(top = 5.dp)
            )
        }

        // Holds the same 5:4 icon/label split as the account content, but with the order icon and
        // text.
        val orderColumnContent: @Composable ColumnScope.() -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.order),
                contentDescription = "訂單管理",
                modifier = Modifier.weight(5.0f)
            )
            Text(
                text = "訂單管理",
                color = Color(0xFF404040),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(4.0f)
                    .padding(top = 5.dp)
            )
        }

        // Holds the same 5:4 icon/label split, but with the customer-service icon and text.
        val customerColumnContent: @Composable ColumnScope.() -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.customer),
                contentDescription = "客戶服務",
                modifier = Modifier.weight(5.0f)
            )
            Text(
                text = "客戶服務",
                color = Color(0xFF404040),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(4.0f)
                    .padding(top = 5.dp)
            )
        }

        // Provides the RowScope counterpart of accountColumnContent, which the vertical layout's
        // buttons need because a Button's content lambda runs in a RowScope.
        val accountRowContent: @Composable RowScope.() -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.account),
                contentDescription = "帳戶管理",
                modifier = Modifier.weight(5.0f)
            )
            Text(
                text = "我的帳戶",
                color = Color(0xFF404040),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(4.0f)
                    .padding(top = 5.dp)
            )
        }

        // Gives the order button in the vertical layout its RowScope icon and label with the 5:4
        // split.
        val orderRowContent: @Composable RowScope.() -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.order),
                contentDescription = "訂單管理",
                modifier = Modifier.weight(5.0f)
            )
            Text(
                text = "訂單管理",
                color = Color(0xFF404040),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(4.0f)
                    .padding(top = 5.dp)
            )
        }

        // Gives the customer-service button in the vertical layout its RowScope icon and label
        // with the 5:4 split.
        val customerRowContent: @Composable RowScope.() -> Unit = {
            Image(
                painter = painterResource(id = R.drawable.customer),
                contentDescription = "客戶服務",
                modifier = Modifier.weight(5.0f)
            )
            Text(
                text = "客戶服務",
                color = Color(0xFF404040),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(4.0f)
                    .padding(top = 5.dp)
            )
        }
        // 自適應函式
        val verticalContent: @Composable () -> Unit = {
            verticalLayout(
                leftButtonConfig,
                rightButtonConfig
            ) {
                // Shares the height left after the 70dp top padding by weight: title 0.5, menu
                // 5.0, privacy link 0.4, version 0.3, so the menu gets 5/6.2, about 81%.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(top = 70.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title weighted 0.5, so its height grows and shrinks with the screen instead
                    // of wrapping the text.
                    Text(
                        text = "帳戶中心",
                        modifier = Modifier
                            .weight(0.5f)
                            .align(Alignment.CenterHorizontally),
                        color = Color(0xFF00ABD8),
                        fontSize = 20.sp
                    )
                    // Spacers and buttons share this column's height by weight. With all three
                    // buttons shown the total is 0.5+1+0.4+1+0.4+1+1.5 = 5.8, so each button gets
                    // about 17%; a hidden button leaves its spacer in place, giving a total of
                    // 4.8.
                    Column(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .weight(5.0f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Keeps the top gap even when the account button is hidden.
                        Spacer(modifier = Modifier.weight(0.5f))
                        // Reads the flag fetched at the start of composition, so a change in
                        // storage only appears after the next recomposition.
                        if (float_Acc == "1") {
                            // startActivity runs before finish(), so the target opens and this
                            // screen leaves the back stack; back from the target does not return
                            // here.
                            Button(onClick = {
                                val intent = Intent(this@AccountCenterActivity, AccountInfoActivity::class.java)
                                startActivity(intent)
                                finish()
                            }, shape = RoundedCornerShape(10.dp),
                                modifier = Modifier
                                    .size(250.dp)
                                    .weight(1.0f)
                                    .border(1.dp, Color.LightGray, RoundedCornerShape(10.dp)),
                                colors = ButtonDefaults.buttonColors(containerColor = acc_color),
                                contentPadding = PaddingValues(horizontal = 1.dp),
                                interactionSource = float_Acc_interaction
                            ) {
                                // Called inside Button's RowScope, so the icon and label sit side
                                // by side.
                                accountRowContent()
                            }
                        }
                        // Stays in place even when the order button is hidden, so the gap above
                        // the service button persists.
                        Spacer(modifier = Modifier.weight(0.4f))
                        // Opens order information and closes this screen, in the same order as the
                        // account button.
                        if (float_Order == "1") {
                            // Passes the order interaction source so that pressing this button
                            // drives order_color.
                            Button(onClick = {
                                val intent = Intent(this@AccountCenterActivity, OrderInfoActivity::class.java)
                                startActivity(intent)
                                finish()
                            }, shape = RoundedCornerShape(10.dp),
                                modifier = Modifier
                                    .size(250.dp)
                                    .weight(1.0f)
                                    .border(1.dp, Color.LightGray, RoundedCornerShape(10.dp)),
                                colors = ButtonDefaults.buttonColors(containerColor = order_color),
                                contentPadding = PaddingValues(1.dp),
                                interactionSource = float_Order_interaction
                            ) {
                                // Lays the order icon and label side by side through the button's
                                // RowScope.
                                orderRowContent()
                            }
                        }
                        // Gives the order and service buttons the same 0.4 gap that separates
                        // account and order.
                        Spacer(modifier = Modifier.weight(0.4f))
                        // Opens customer service and closes this screen.
                        if (float_Service == "1") {
                            // Passes the service interaction source so that pressing this button
                            // drives service_color.
                            Button(onClick = {
                                val intent = Intent(this@AccountCenterActivity, CustomerServiceActivity::class.java)
                                startActivity(intent)
                                finish()
                            }, shape = RoundedCornerShape(10.dp),
                                modifier = Modifier
                                    .size(250.dp)
                                    .weight(1.0f)
                                    .border(1.dp, Color.LightGray, RoundedCornerShape(10.dp)),
                                colors = ButtonDefaults.buttonColors(containerColor = service_color),
                                contentPadding = PaddingValues(1.dp),
                                interactionSource = float_Service_interaction
                            ) {
                                // Lays the customer-service icon and label side by side through
                                // the button's RowScope.
                                customerRowContent()
                            }
                        }
                        // The largest spacer weight (1.5) pushes the buttons toward the top of the
                        // menu area.
                        Spacer(modifier = Modifier.weight(1.5f))
                    }
                    // Unlike the navigation buttons, this link does not call finish(), so
                    // returning from the browser lands back on this screen.
                    Text(
                        text = "隱私權政策",
                        textDecoration = TextDecoration.Underline,
                        color = Color.Gray,
                        modifier = Modifier
                            .weight(0.4f)
                            .align(Alignment.CenterHorizontally)
                            .clickable {
                                // Reads privacyUrl at tap time, not during composition, so the
                                // value current at the click is used.
                                val url = SdkManager.privacyUrl
                                // Uri.parse does not validate the text; if no installed app
                                // handles the VIEW intent, startActivity throws
                                // ActivityNotFoundException.
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                startActivity(intent)
                            }
                    )

                    // 將 SdkVersion 以 _ 分隔後，取得第一個(版號)
                    val sdkVersion = StorageUtils.getStringSync("SdkVersion", "")
                    // split with limit 0 has no limit, and it always returns at least one element,
                    // so get(0) cannot go out of range. For example, "1.2.0_beta" gives "1.2.0",
                    // and the default "" gives "".
                    val versionNumber = sdkVersion.let { version ->
                        (version?.split("_", limit = 0)?.get(0))
                    }
                    // If the stored read yields null, the safe calls carry null through and
                    // toString() shows the text "null".
                    Text(
                        text = versionNumber.toString(), modifier = Modifier
                            .weight(0.3f)
                            .padding(horizontal = 10.dp), color = Color.Black
                    )
                }
            }
        }
        // Passes the same verticalContent lambda as both the vertical and tablet content; the
        // horizontal body is built inline here.
        adaptiveLayout(verticalContent = verticalContent, horizontalContent = {
            horizontalLayout(
                leftButtonConfig,
                rightButtonConfig
            ) {
                // Unlike the vertical body, this column only fills the width and has no top
                // padding. The title has no weight, so it is measured first, and the row, privacy
                // link and version share the rest by weights 5:1:1.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Uses 16sp instead of the vertical body's 20sp and sizes to its text rather
                    // than by weight.
                    Text(
                        text = "帳戶中心",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally),
                        color = Color(0xFF00ABD8),
                        fontSize = 16.sp
                    )
                    // Buttons and spacers split the width by weight. With all three shown the
                    // total is 0.5+1+0.3+1+0.3+1+0.5 = 4.6, so each button gets about 22% of the
                    // width.
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .weight(5.0f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Provides the left margin in weight units, equal to the right-hand
                        // spacer, so the buttons stay centred.
                        Spacer(modifier = Modifier.weight(0.5f))
                        // Applies the same "1" rule as in the vertical body, using the same flag
                        // value.
                        if (float_Acc == "1") {
                            // Does the same as the vertical account button: start
                            // AccountInfoActivity, then finish.
                            Button(onClick = {
                                val intent = Intent(this@AccountCenterActivity, AccountInfoActivity::class.java)
                                startActivity(intent)
                                finish()
                            }, shape = RoundedCornerShape(6.dp),
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 10.dp)
                                    .weight(1.0f)
                                    .size(110.dp, 116.dp)
                                    .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp)),
                                colors = ButtonDefaults.buttonColors(containerColor = acc_color),
                                contentPadding = PaddingValues(1.dp),
                                interactionSource = float_Acc_interaction
                            ) {
                                // Calls the ColumnScope variant, which takes its receiver from the
                                // enclosing Column because Button content only provides a
                                // RowScope.
                                accountColumnContent()
                            }
                        }
                        // Keeps a 0.3 gap between the account and order slots, even if either
                        // button is hidden.
                        Spacer(modifier = Modifier.weight(0.3f))
                        // Opens order information and then closes this screen.
                        if (float_Order == "1") {
                            // Uses the shared order interaction source, so the color rule is the
                            // same as in the vertical body.
                            Button(onClick = {
                                val intent = Intent(this@AccountCenterActivity, OrderInfoActivity::class.java)
                                startActivity(intent)
                                finish()
                            }, shape = RoundedCornerShape(6.dp),
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 10.dp)
                                    .weight(1.0f)
                                    .size(110.dp, 116.dp)
                                    .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp)),
                                colors = ButtonDefaults.buttonColors(containerColor = order_color),
                                contentPadding = PaddingValues(1.dp),
                                interactionSource = float_Order_interaction
                            ) {
                                // Fills the order button with the ColumnScope variant, the same
                                // way as the account button.
                                orderColumnContent()
                            }
                        }
                        // Keeps a 0.3 gap between the order and service slots.
                        Spacer(modifier = Modifier.weight(0.3f))
                        // Opens customer service and then closes this screen.
                        if (float_Service == "1") {
                            // Unlike the other two buttons here, no contentPadding is passed, so
                            // the Material default button padding applies.
                            Button(onClick = {
                                val intent = Intent(this@AccountCenterActivity, CustomerServiceActivity::class.java)
                                startActivity(intent)
                                finish()
                            }, shape = RoundedCornerShape(6.dp),
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 10.dp)
                                    .weight(1.0f)
                                    .size(110.dp, 116.dp)
                                    .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp)),
                                colors = ButtonDefaults.buttonColors(containerColor = service_color),
                                interactionSource = float_Service_interaction
                            ) {
                                // Fills the service button with the ColumnScope variant, the same
                                // way as the other buttons.
                                customerColumnContent()
                            }
                        }
                        // Gets the same weight as the left spacer, so the button group stays
                        // centred horizontally.
                        Spacer(modifier = Modifier.weight(0.5f))
                    }

                    // Launches the same privacyUrl VIEW intent as the vertical link, but with
                    // different label text and a 50dp side inset.
                    Text(
                        text = "隱私權協議",
                        textDecoration = TextDecoration.Underline,
                        color = Color.Gray,
                        modifier = Modifier
                            .weight(1.0f)
                            .padding(horizontal = 50.dp)
                            .clickable {
                                // Reads the URL at tap time. This screen stays open underneath the
                                // browser.
                                val url = SdkManager.privacyUrl
                                // The same parse and start rules as the vertical link apply,
                                // including the exception when no app can open the URI.
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                startActivity(intent)
                            }
                    )

                    // 將 SdkVersion 以 _ 分隔後，取得第一個(版號)
                    val sdkVersion = StorageUtils.getStringSync("SdkVersion", "")

                    // Gives the same result as the vertical body's let-based form: the text before
                    // the first "_", or null if the stored read returned null.
                    val versionNumber:String? = sdkVersion?.split("_", limit = 0)?.get(0)

                    // Weighted 1.0, the same as the privacy link, so the two split the space below
                    // the row evenly.
                    Text(
                        text = versionNumber.toString(), modifier = Modifier
                            .weight(1.0f)
                            .padding(horizontal = 50.dp), color = Color.Black
                    )
                }
            }
        }, tabletContent = verticalContent)
    }

    /**
     * Sets up the window and Compose content once per activity creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before the window and content are configured below.
        super.onCreate(savedInstanceState)

        // 啟用 Edge-to-Edge 模式
        enableEdgeToEdge()
        // Called after enableEdgeToEdge, so the composed UI is drawn under the system bars from
        // the first frame.
        setContent {
            // Everything shown on screen comes from this single composable.
            AccountScreen()
        }
    }
}
