/*
 * Robolectric and Compose tests of the account flow: the account center hub, account info,
 * rebinding, logout and account deletion, under portrait, landscape and tablet qualifiers. The
 * helpers chain: openAccountInfo initializes, signs in a server account and walks from the hub to
 * the info screen, and openDeleteAccount goes on to the delete screen. Robolectric only records
 * each Activity the SDK starts, so launchStarted opens it by hand. Waits poll the semantics tree
 * in real time because the screens fill in asynchronously.
 */
package com.dordetor.softstarsdk.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.IntentCompat
import androidx.test.core.app.ActivityScenario
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.SdkRule
import com.dordetor.softstarsdk.app
import com.dordetor.softstarsdk.base.InternalWebviewActivity
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.callbacks
import com.dordetor.softstarsdk.customer.CustomerServiceActivity
import com.dordetor.softstarsdk.deleteaccount.DeleteAccountActivity
import com.dordetor.softstarsdk.initSdk
import com.dordetor.softstarsdk.launchStarted
import com.dordetor.softstarsdk.server
import com.dordetor.softstarsdk.signIn
import com.dordetor.softstarsdk.stubs.StubSdkServer
import com.dordetor.softstarsdk.waitReal
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port")
class AccountTest {
    /**
     * Order 0 makes SdkRule wrap the compose rule, so server and SDK state are reset before any
     * screen exists.
     */
    @get:Rule(order = 0) val sdk = SdkRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * The exact text the delete screen needs before it enables confirm; a prefix of it leaves the
     * button disabled.
     */
    private val phrase = "我要刪除及註銷所有伺服器的遊戲資料"

    private fun waitShown(text: String) = waitReal {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * nextStartedActivity pops the recorded intent, so each call returns the next start in order.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /** The game opens the account center from its own Activity. */
    private fun openHub() = SdkManager.authClient.openAccountCenter(Robolectric.buildActivity(Activity::class.java).setup().get())
        .let { launchStarted() }.also { waitShown("帳戶中心") }

    /**
     * Kept so that openDeleteAccount can close the info screen before it launches the delete
     * screen.
     */
    private lateinit var infoScreen: ActivityScenario<Activity>

    /** Signed in, the hub's "我的帳戶" button ("帳號\n資訊" in landscape) opens account info. */
    private fun openAccountInfo(): StubSdkServer.Account {
        initSdk()
        val account = server.addAccount().also { signIn(it) }
        openHub()
        compose.onNode(hasText("我的帳戶") or hasText("帳號\n資訊")).assertIsDisplayed().performClick()
        infoScreen = launchStarted()
        waitShown("帳號 UID")
        return account
    }

    private fun openDeleteAccount(): ActivityScenario<Activity> {
        openAccountInfo()
        compose.onNodeWithText("刪除帳號").assertIsDisplayed().performClick()
        // peek rather than next, so the intent stays queued for launchStarted below.
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(app).peekNextStartedActivity().component?.className)
        infoScreen.close()  // finished; its 登出 button (landscape, tablet) leaves the screen
        // The delete screen counts as ready once its text field, a node with a set-text action,
        // exists.
        return launchStarted().also { waitReal { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() } }
    }

    /** The confirm button: 確認刪除 in portrait (and on a tablet), 確定 in landscape. */
    private val confirm = hasText("確認刪除") or hasText("確定")

    /**
     * assertIsEnabled throws when the button is missing or disabled; runCatching turns that into
     * false so waitReal can poll it.
     */
    private fun confirmEnabled() = runCatching { compose.onNode(confirm).assertIsEnabled() }.isSuccess

    private fun sessionCleared() = listOf("UID", "Token", "AccID", "Guid").all { StorageUtils.getStringSync(it, null) == "" } &&
        !StorageUtils.getSdkLoginSync(true)

    @Test
    fun hubShowsAllowedButtonsEachOpeningItsScreen() {
        initSdk()
        // With Float_Order set to "0", the hub must not show 訂單管理.
        signIn(server.addAccount().apply { floats["Float_Order"] = "0" })
        val hub = openHub()
        assertTrue(compose.onAllNodes(hasText("訂單管理")).fetchSemanticsNodes().isEmpty())
        // The hub shows the stored version only up to its first underscore: a stored "1.2_x" would
        // appear as "1.2".
        compose.onNodeWithText(StorageUtils.getStringSync("SdkVersion", null).split("_")[0]).assertExists()
        compose.onNodeWithText("隱私權政策").assertIsDisplayed().performClick()
        // The privacy button starts an intent whose data is exactly privacyUrl.
        assertEquals(Uri.parse(SdkManager.privacyUrl), started().data)

        compose.onNodeWithText("我的帳戶").assertIsDisplayed().performClick()
        assertEquals(AccountInfoActivity::class.java.name, started().component?.className)
        hub.close()
        openHub()
        compose.onNodeWithText("客戶服務").assertIsDisplayed().performClick()
        assertEquals(CustomerServiceActivity::class.java.name, started().component?.className)
    }

    @Test
    fun accountInfoShowsUidLastLoginAndBinding() {
        val account = openAccountInfo()
        listOf(account.uid.toString(), account.lastLogin, "未綁定").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun missingAccountInfoShowsDialogThenLogsOut() {
        initSdk()
        // Float_Acc is set to "1" while no session is stored. The info screen then fails to get
        // account info, shows the dialog and logs out.
        runBlocking { StorageUtils.storeString("Float_Acc", "1") }
        openHub()
        compose.onNodeWithText("我的帳戶").assertIsDisplayed().performClick()
        lateinit var info: Activity
        launchStarted().onActivity { info = it }
        waitShown("取得帳號資訊失敗，請重新登入。")
        // The logout is reported and storage is cleared while the dialog is still up; confirming
        // the dialog then finishes the Activity.
        waitReal { "onLogoutSuccess:使用者已登出" in callbacks && sessionCleared() }
        compose.onNodeWithText("確認").performClick()
        assertTrue(info.isFinishing)
    }

    @Test
    fun logoutButtonClearsSessionAndReportsLogout() {
        openAccountInfo()
        compose.onNodeWithText("帳號登出").assertIsDisplayed().performClick()
        waitReal { "onLogoutSuccess:使用者已登出" in callbacks && sessionCleared() }
    }

    @Test
    fun replaceBindingOpensSignedRebindUrlInCustomTab() {
        val account = openAccountInfo()
        compose.onNodeWithText("更換綁定").assertIsDisplayed().performClick()
        val uri = started().data!!
        val gameId = StorageUtils.getStringSync("GameID", null)
        // Expected sign: MD5 over the uid, the token, the URL's own timecall, the key text and
        // GameID, joined in that order and written as two lowercase hex digits per byte.
        val sign = MessageDigest.getInstance("MD5")
            .digest("${account.uid}${account.token}${uri.getQueryParameter("timecall")}YOUR_SIGN_KEY$gameId".toByteArray())
        assertEquals("/auth/rebind", uri.path)
        assertEquals(listOf(gameId, account.uid.toString(), account.token), listOf("GameID", "Uid", "Token").map { uri.getQueryParameter(it) })
        assertEquals(sign.joinToString("") { "%02x".format(it) }, uri.getQueryParameter("sign"))
    }

    @Test @Config(qualifiers = "w891dp-h411dp-land")
    fun replaceBindingInLandscape() = replaceBindingOpensSignedRebindUrlInCustomTab()

    @Test
    fun rebindWithoutBrowserOpensInternalWebview() {
        openAccountInfo()
        // With checkActivities on, Robolectric refuses to start an intent that nothing resolves,
        // so the Custom Tab start fails and the internal web view is started instead. The check is
        // turned off again before the recorded start is read.
        shadowOf(app).checkActivities(true)
        compose.onNodeWithText("更換綁定").performClick()
        shadowOf(app).checkActivities(false)
        val intent = started()
        assertEquals(InternalWebviewActivity::class.java.name, intent.component?.className)
        // The rebind URL is passed as a Uri extra named ReBindUrl.
        assertEquals("/auth/rebind", IntentCompat.getParcelableExtra(intent, "ReBindUrl", Uri::class.java)?.path)
    }

    @Test
    fun deleteAccountNeedsExactPhraseThenDeletesAndLogsOut() {
        openDeleteAccount()
        val field = compose.onNode(hasSetTextAction()).assertIsDisplayed()
        // A partial phrase must leave confirm disabled; replacing the text with the full phrase
        // enables it.
        field.performTextInput("我要刪除")
        compose.onNode(confirm).assertIsDisplayed().assertIsNotEnabled()
        field.performTextReplacement(phrase)
        waitReal { confirmEnabled() }
        compose.onNode(confirm).performClick()

        waitShown("帳號已刪除")
        // Exactly one delete request is sent, and its path ends with the GameID.
        assertEquals("auth_sdk/delete_account/" + StorageUtils.getStringSync("GameID", null), server.received("auth_sdk/delete_account").single().path)
        assertTrue(server.accounts.isEmpty())
        waitReal { sessionCleared() }
        // After a deletion, 登出 reports a logout whose message differs from the one a plain logout
        // sends.
        compose.onNodeWithText("登出").assertIsDisplayed().performClick()
        waitReal { "onLogoutSuccess:使用者已刪除帳號並登出" in callbacks }
    }

    /** Native graphics: legacy text metrics are taller than a device's and leave the 344 dp card no room for the buttons. */
    @Test @Config(qualifiers = "w891dp-h411dp-land") @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun deleteAccountInLandscape() = deleteAccountNeedsExactPhraseThenDeletesAndLogsOut()

    /** A tablet shows the hub, account info and delete screens' tablet forms; their controls run the whole job. */
    @Test @Config(qualifiers = "w900dp-h1200dp")
    fun deleteAccountOnTablet() = deleteAccountNeedsExactPhraseThenDeletesAndLogsOut()

    /** A rotation keeps the typed phrase, so confirm stays enabled and deletes the account. */
    @Test
    fun deleteAccountKeepsTypedPhraseThroughRecreation() {
        val screen = openDeleteAccount()
        compose.onNode(hasSetTextAction()).performTextInput(phrase)
        // recreate destroys and rebuilds the Activity, and the typed phrase must survive for
        // confirm to become enabled again.
        screen.recreate()
        waitReal { confirmEnabled() }
        compose.onNode(confirm).performClick()
        waitShown("帳號已刪除")
        assertTrue(server.accounts.isEmpty())
    }

    @Test
    fun deleteAccountUnreadableReplyShowsError() {
        // The next delete reply is made unreadable, so the screen shows the generic error and no
        // SdkCallback fires.
        server.pageNext("auth_sdk/delete_account")
        openDeleteAccount()
        compose.onNode(hasSetTextAction()).performTextInput(phrase)
        waitReal { confirmEnabled() }
        compose.onNode(confirm).performClick()
        waitShown("錯誤，請稍候再嘗試，或聯繫客服回報。")
        assertTrue(callbacks.isEmpty())
    }

    @Test
    fun deleteAccountAuthZeroShowsDescInDialog() {
        // The server rejects the next delete with this description. The dialog shows it, no
        // callback fires and the account stays.
        server.failNext("auth_sdk/delete_account", "帳號刪除失敗")
        openDeleteAccount()
        compose.onNode(hasSetTextAction()).performTextInput(phrase)
        waitReal { confirmEnabled() }
        // Only the portrait form runs here, where the button reads 確認刪除.
        compose.onNodeWithText("確認刪除").performClick()
        waitShown("帳號刪除失敗")
        assertTrue(callbacks.isEmpty())
        assertEquals(1, server.accounts.size)
    }
}
