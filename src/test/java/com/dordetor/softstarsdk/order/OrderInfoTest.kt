package com.dordetor.softstarsdk.order

import android.app.Activity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.SdkRule
import com.dordetor.softstarsdk.accountcenter.AccountCenterActivity
import com.dordetor.softstarsdk.app
import com.dordetor.softstarsdk.initSdk
import com.dordetor.softstarsdk.launchStarted
import com.dordetor.softstarsdk.server
import com.dordetor.softstarsdk.signIn
import com.dordetor.softstarsdk.waitReal
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port")
class OrderInfoTest {
    @get:Rule(order = 0) val sdk = SdkRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun waitShown(text: String) = waitReal {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** The game opens the account center and presses its order button. */
    private fun openOrders(): ActivityScenario<Activity> {
        SdkManager.authClient.openAccountCenter(Robolectric.buildActivity(Activity::class.java).setup().get())
        val hub = launchStarted()
        waitShown("訂單管理")
        compose.onNodeWithText("訂單管理").performClick()
        return launchStarted().also { hub.close() } // the hub called finish(); Robolectric leaves that to the test
    }

    private fun cardIdSent() = server.received("auth_sdk/payTracking").last().fields["CardID"]

    @Test
    fun listsEachOrderAndBothButtonsReturnToAccountCenter() {
        initSdk("A1_G")
        val account = server.addAccount().also { signIn(it) }
        server.points += mapOf("p100" to "100", "p300" to "300")
        val orders = listOf(server.addOrder(account, "p100", serverId = "S1"), server.addOrder(account, "p300", serverId = "S2"))
        var screen = openOrders()
        waitShown(orders[0].orderId)
        assertEquals("Google", cardIdSent())
        orders.zip(listOf("100", "300")).forEach { (order, amount) ->
            listOf(order.payDate!!, order.orderId, order.serverId, amount)
                .forEach { assertEquals(it, true, compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty()) }
        }
        for (button in 0..1) {
            if (button > 0) { screen = openOrders(); waitShown(orders[0].orderId) }
            compose.onAllNodes(hasClickAction()).assertCountEquals(2)[button].performClick()
            assertEquals(AccountCenterActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            screen.close()
        }
    }

    @Test
    fun noOrdersShowsNoPurchaseRecord() {
        initSdk("A1_B2")
        signIn(server.addAccount())
        openOrders()
        waitShown("沒有購買紀錄。")
        assertEquals("APK", cardIdSent())
    }

    @Test
    fun authZeroShowsItsDesc() {
        initSdk()
        signIn(server.addAccount())
        server.failNext("auth_sdk/payTracking", "查詢訂單失敗")
        openOrders()
        waitShown("查詢訂單失敗")
    }
}
