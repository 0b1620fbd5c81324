package com.dordetor.softstarsdk.order

import android.app.Activity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
import org.robolectric.RuntimeEnvironment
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

    /** Phone portrait and landscape, and a tablet (xlarge). */
    private val phones = listOf("w411dp-h891dp-port", "w891dp-h411dp-land")
    private val tablet = "w900dp-h1200dp"

    /** The game opens the account center (on a phone in portrait) and presses its order button; the order screen opens in [layout]. */
    private fun openOrders(layout: String): ActivityScenario<Activity> {
        RuntimeEnvironment.setQualifiers(phones[0])
        SdkManager.authClient.openAccountCenter(Robolectric.buildActivity(Activity::class.java).setup().get())
        val hub = launchStarted()
        waitShown("訂單管理")
        compose.onNodeWithText("訂單管理").performClick()
        RuntimeEnvironment.setQualifiers(layout)
        return launchStarted().also { hub.close() } // the hub called finish(); Robolectric leaves that to the test
    }

    /** Opens the order screen in [layout] until [text] is there; on a phone both its buttons are on screen. */
    private fun openIn(layout: String, text: String) = openOrders(layout).also {
        waitShown(text)
        val buttons = if (layout == tablet) 0 else 2 // the tablet forms have none
        compose.onAllNodes(hasClickAction()).assertCountEquals(buttons).run { repeat(buttons) { get(it).assertIsDisplayed() } }
    }

    private fun pressReturnsToAccountCenter(button: Int) {
        compose.onAllNodes(hasClickAction())[button].performClick()
        assertEquals(AccountCenterActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    private fun cardIdSent() = server.received("auth_sdk/payTracking").last().fields["CardID"]

    @Test
    fun listsEachOrderAndBothButtonsReturnToAccountCenter() {
        initSdk("A1_G")
        val account = server.addAccount().also { signIn(it) }
        server.points += mapOf("p100" to "100", "p300" to "300")
        val orders = listOf(server.addOrder(account, "p100", serverId = "S1"), server.addOrder(account, "p300", serverId = "S2"))
        orders[0].payDate = "2025-01-01 10:00:00" // no two rows share a date
        val shown = orders.zip(listOf("100", "300")).flatMap { (order, amount) -> listOf(order.payDate!!, order.orderId, order.serverId, amount) }
        // The list is on screen, and each text of each row once the list is scrolled to it.
        fun rowsShown() {
            compose.onNode(hasScrollToNodeAction()).assertIsDisplayed()
            shown.forEach { compose.onNodeWithText(it).performScrollTo().assertIsDisplayed() }
        }
        for (layout in phones) for (button in 0..1) openIn(layout, shown[1]).run { rowsShown(); pressReturnsToAccountCenter(button); close() }
        openIn(tablet, shown[1]).run { rowsShown(); close() }
        assertEquals("Google", cardIdSent())
    }

    @Test
    fun noOrdersShowsNoPurchaseRecord() {
        initSdk("A1_B2")
        signIn(server.addAccount())
        for (layout in phones + tablet) openIn(layout, "沒有購買紀錄。").run {
            compose.onNodeWithText("沒有購買紀錄。").assertIsDisplayed()
            if (layout != tablet) pressReturnsToAccountCenter(0)
            close()
        }
        assertEquals("APK", cardIdSent())
    }

    /** A reply that is not JSON (a proxy's error page) shows the error text. */
    @Test
    fun unreadableReplyShowsErrorText() {
        initSdk()
        signIn(server.addAccount())
        server.pageNext("auth_sdk/payTracking")
        openIn(phones[0], "發生未知錯誤").close()
    }

    @Test
    fun authZeroShowsItsDesc() {
        initSdk()
        signIn(server.addAccount())
        for (layout in phones + tablet) {
            server.failNext("auth_sdk/payTracking", "查詢訂單失敗")
            openIn(layout, "查詢訂單失敗").run { compose.onNodeWithText("查詢訂單失敗").assertIsDisplayed(); close() }
        }
    }
}
