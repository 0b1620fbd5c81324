/*
 * Tests buying through the SDK against the stub server and a BillingClient the tests seed with
 * products and purchases. setUp resets that client, offers one product (gem100), signs in a fresh
 * account, and sets server id 1, waiting until storage holds it. Each test then calls buy,
 * checkPunches or queryCountryCode and waits for the callbacks list to fill. It then checks the
 * callbacks, what the server received, and which purchases are left unconsumed. A purchase that is
 * verified is consumed, while a failed verify leaves it for checkPunches to finish.
 */
package com.dordetor.softstarsdk.iap

import android.app.Activity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.android.billingclient.api.BillingClient
import com.appsflyer.AppsFlyerLib
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.SdkRule
import com.dordetor.softstarsdk.app
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.callbacks
import com.dordetor.softstarsdk.initSdk
import com.dordetor.softstarsdk.launchStarted
import com.dordetor.softstarsdk.server
import com.dordetor.softstarsdk.signIn
import com.dordetor.softstarsdk.waitReal
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class IapTest {
    @get:Rule(order = 0) val sdk = SdkRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        // Reset comes first so products and purchases from an earlier test do not carry into this
        // one.
        BillingClient.reset()
        BillingClient.addProduct("gem100", "100鑽石", 30_000_000, "TWD")
        initSdk()
        signIn(server.addAccount())
        SdkManager.setServerId("1")
        // The wait ensures ServerID is stored before any test starts a purchase.
        waitReal { StorageUtils.getStringSync("ServerID", null) == "1" }
    }

    /** The game buys; the SDK's purchase screen opens. */
    private fun buy(productId: String): ActivityScenario<Activity> {
        // vend-1 reaches the server as chaname, which the first test checks.
        SdkManager.iapClient.buy(Robolectric.setupActivity(Activity::class.java), productId, "vend-1")
        return launchStarted()
    }

    @Test
    fun buyCreatesOrderRunsFlowVerifiesAndConsumes() {
        // Arms the next billing flow to succeed; without it the flow ends cancelled, as
        // cancelledFlowGivesPurchaseCancel shows.
        BillingClient.completeNextPurchase()
        // With AppsFlyer's debug log on, its af_purchase event appears in ShadowLog, which is
        // waited on below.
        AppsFlyerLib.getInstance().setDebugLog(true)
        val scenario = buy("gem100")
        waitReal { callbacks.isNotEmpty() }
        val order = server.orders.single()
        assertEquals(listOf("onPurchaseSuccess:${order.orderId}"), callbacks)
        // The order is created on the server first, with channel G, vend-1 and the product id.
        val ask = server.received("mobile_main/api_askpay").single().fields
        assertEquals(listOf("G", "vend-1", "gem100"), listOf(ask["ChannelID"], ask["chaname"], ask["CardPayID"]))
        // Verification carries the order id the server created.
        assertEquals(order.orderId, server.received("pay/google/verify").single().fields["OrderID"])
        // An empty purchases list means the verified purchase was consumed.
        assertTrue(BillingClient.purchases.isEmpty())
        waitReal { ShadowLog.getLogs().any { "af_purchase" in it.msg } }
        compose.onNodeWithText("確認").performClick()
        // Pressing 確認 finishes the purchase screen.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun cancelledFlowGivesPurchaseCancel() {
        buy("gem100")
        waitReal { callbacks.isNotEmpty() }
        // With no purchase armed, the flow ends with USER_CANCELED and nothing is sent to verify.
        assertEquals(listOf("onPurchaseCancel:Message:USER_CANCELED"), callbacks)
        compose.onNodeWithText("取消購買").assertExists()
        assertTrue(server.received("pay/google/verify").isEmpty())
    }

    @Test
    fun unknownProductFails() {
        buy("gem999")
        waitReal { callbacks.isNotEmpty() }
        // gem999 is not among the offered products, so the product lookup fails before any order
        // is created.
        assertEquals(listOf("onPurchaseFailure:無法取得Google商品資訊，購買失敗。"), callbacks)
        compose.onNodeWithText("無法取得商品資訊，請確認Google Play 商店為最新版本且Google帳號正確後再進行購買。").assertExists()
    }

    @Test
    fun rejectedOrderFailsWithoutBillingFlow() {
        // The order request is refused, so no billing flow runs even though a purchase is armed;
        // purchases stays empty.
        server.failNext("mobile_main/api_askpay", "商品已下架")
        BillingClient.completeNextPurchase()
        buy("gem100")
        waitReal { callbacks.isNotEmpty() }
        assertEquals(listOf("onPurchaseFailure:商品已下架"), callbacks)
        compose.onNodeWithText("商品已下架").assertExists()
        assertTrue(BillingClient.purchases.isEmpty())
    }

    @Test
    fun unreadableOrderReplyShowsErrorWithoutBillingFlow() {
        server.pageNext("mobile_main/api_askpay")
        BillingClient.completeNextPurchase()
        buy("gem100")
        waitReal { compose.onAllNodes(hasText("發生未知錯誤", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(BillingClient.purchases.isEmpty())
    }

    @Test
    fun buyRestoresAnUnconsumedPurchaseOfTheSameProduct() {
        // A purchase of gem100 already waits unconsumed; buying the same product verifies that
        // one, reports success and consumes it.
        BillingClient.addPurchase(app.packageName, "gem100")
        buy("gem100")
        waitReal { callbacks.isNotEmpty() }
        assertEquals(listOf("onPurchaseSuccess:${server.orders.single().orderId}"), callbacks)
        waitReal { BillingClient.purchases.isEmpty() }
    }

    @Test
    fun checkPunchesVerifiesAndConsumesAPurchaseLeftUnverified() {
        // Verify fails once, so the purchase stays unconsumed after the first callback.
        server.failNext("pay/google/verify", "驗證失敗")
        BillingClient.completeNextPurchase()
        val scenario = buy("gem100")
        waitReal { callbacks.isNotEmpty() }
        assertEquals(1, BillingClient.purchases.size)
        scenario.onActivity { SdkManager.checkPunches(it) }
        // checkPunches verifies the leftover purchase on the now-working endpoint, adding the
        // second callback and consuming it.
        waitReal { callbacks.size == 2 }
        assertEquals(listOf("onPurchaseFailure:驗證失敗", "onCheckOrderSuccess:${server.orders.single().orderId}"), callbacks)
        assertTrue(BillingClient.purchases.isEmpty())
    }

    @Test
    fun checkPunchesWithNothingPendingFails() {
        // With no purchase left waiting, checkPunches reports failure at once.
        SdkManager.checkPunches(Robolectric.setupActivity(Activity::class.java))
        waitReal { callbacks.isNotEmpty() }
        assertEquals(listOf("onCheckOrderFailure:沒有待處理的訂單。"), callbacks)
    }

    @Test
    fun queryCountryCodeGivesCountryAndCurrency() {
        val saved = Locale.getDefault()
        try {
            val activity = Robolectric.setupActivity(Activity::class.java)
            // Set after the Activity is set up; the TAIWAN locale gives TW_TWD.
            Locale.setDefault(Locale.TAIWAN)
            SdkManager.queryCountryCode(activity)
            waitReal { callbacks.isNotEmpty() }
            Locale.setDefault(Locale.CHINESE) // no country: the billing config fails
            SdkManager.queryCountryCode(activity)
            waitReal { callbacks.size == 2 }
            assertEquals(listOf("onQueryCurrencySuccess:TW_TWD", "onQueryCurrencyFailure:BillingConfig failed."), callbacks)
        } finally {
            // Restores the saved locale even if an assertion failed, so later tests run in the
            // usual locale.
            Locale.setDefault(saved)
        }
    }
}
