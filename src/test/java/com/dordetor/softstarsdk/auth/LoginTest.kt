/*
 * Robolectric and Compose tests of login: auto-login from a stored session, terms, the method
 * selector, phone code login, Google and Apple credentials, the web portal and the account
 * display, in portrait, landscape and tablet forms. The game's Activity calls authClient.login,
 * and the LoginActivity that call starts is launched by hand. openSelector agrees to the terms,
 * and phoneScreen goes on to request a code. ShadowCredentialService and TestMediaStore supply
 * device services that Robolectric lacks, and assertLoggedIn checks the callback, the stored
 * session, the finished Activity and the LoginType sent to auth_game.
 */
package com.dordetor.softstarsdk.auth

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.OutcomeReceiver
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Base64
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import java.time.Duration
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/**
 * The device's credential service (android.credentials.CredentialManager, which answers nothing under
 * Robolectric): hands out [googleAccount], or "no credential" when it is null.
 */
@Implements(android.credentials.CredentialManager::class)
class ShadowCredentialService {
    /**
     * Answers on the caller's executor. It returns googleAccount's type and data as a platform
     * Credential, or TYPE_NO_CREDENTIAL when googleAccount is null.
     */
    @Implementation
    fun getCredential(
        context: Context, request: android.credentials.GetCredentialRequest, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: OutcomeReceiver<android.credentials.GetCredentialResponse, android.credentials.GetCredentialException>,
    ) = executor.execute {
        val account = googleAccount
        if (account == null) {
            callback.onError(android.credentials.GetCredentialException(android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL, "No Google account."))
        } else {
            callback.onResult(android.credentials.GetCredentialResponse(android.credentials.Credential(account.type, account.data)))
        }
    }

    companion object {
        /**
         * Each test that uses it sets it before the credential request. As a companion field, a
         * value left by one test stays in place for later tests in the same sandbox.
         */
        var googleAccount: GoogleIdTokenCredential? = null
    }
}

/** The device's media store (none under Robolectric): each inserted image is a temporary file. */
class TestMediaStore : ContentProvider() {
    override fun onCreate() = true
    /**
     * Each insert appends a new empty temp file and returns the URI with that file's index
     * appended; the third insert, for example, ends in "2". openFile reads the index back from the
     * last path segment.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        Uri.withAppendedPath(uri, "${saved.size}").also { saved += File.createTempFile("shot", ".jpg") }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(saved[uri.lastPathSegment!!.toInt()], ParcelFileDescriptor.parseMode(mode))
    /**
     * Reports one row updated without touching any file; query answers null and delete reports
     * none.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 1
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri) = "image/jpeg"
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0

    /**
     * Shared across tests, so assertions read only the last entry.
     */
    companion object { val saved = mutableListOf<File>() }
}

/**
 * Builds an unsigned token shaped like a JWT: URL-safe Base64 of a header and of a payload holding
 * sub and an email built from it, followed by a literal signature part. The Google test checks
 * that sub arrives as AccID.
 */
fun jwt(sub: String): String {
    fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    return part("""{"alg":"none"}""") + "." + part("""{"sub":"$sub","email":"$sub@example.com"}""") + ".sig"
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port", shadows = [ShadowCredentialService::class])
class LoginTest {
    @get:Rule(order = 0) val sdk = SdkRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun waitShown(text: String) =
        waitReal { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** The game's activity calls login (from a non-Activity context Android requires FLAG_ACTIVITY_NEW_TASK). */
    private fun open(): Activity {
        // Robolectric records the login start instead of running it. launchStarted opens that
        // Activity, and onActivity hands it out.
        SdkManager.authClient.login(Robolectric.buildActivity(Activity::class.java).setup().get())
        var login: Activity? = null
        launchStarted().onActivity { login = it }
        return login!!
    }

    /** Terms screen: "同意以下全部內容" ticks all three rows, then "同意" leads to the selector. */
    private fun openSelector(): Activity {
        initSdk()
        val login = open()
        // onFirst picks the agree-all toggle, and one tap on it is enough to enable 同意.
        compose.onAllNodes(isToggleable()).onFirst().assertIsDisplayed().performClick()
        compose.onNodeWithText("同意").assertIsDisplayed().performClick()
        waitShown("Google 登入")
        return login
    }

    /** The next page opened in a Custom Tab (LoginActivity also asks for the notification permission). */
    private fun openedPage(): Uri {
        var page: Uri? = null
        waitReal {
            // generateSequence drains the recorded starts in order, skipping others such as the
            // permission request, until a view intent turns up. A skipped start is gone from the
            // queue afterwards.
            page = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.data
            page != null
        }
        return page!!
    }

    /** One onLoginSuccess, the session stored and LoginActivity closed, after auth_game with [loginType]. */
    private fun assertLoggedIn(login: Activity, loginType: String) {
        waitReal { callbacks.isNotEmpty() }
        // Moves the virtual clock one second ahead so the delayed auto-login step runs; waitReal's
        // idle alone never advances that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // auto-login's delay before AutoLoginSuccess
        // waitForIdle settles pending UI work on each round, until the login Activity has finished
        // itself.
        waitReal { compose.waitForIdle(); login.isFinishing }
        assertTrue(StorageUtils.getSdkLoginSync(false))
        // LoginType values checked across these tests: 3 for a stored session, 7 for a phone code,
        // 9 for Apple and 10 for Google.
        assertEquals(loginType, server.received("auth_login/auth_game").last().fields["LoginType"])
        val guid = StorageUtils.getStringSync("Guid", null)
        assertEquals(listOf("onLoginSuccess:$guid"), callbacks.filter { it.startsWith("onLogin") })
        // The stored token must be the one the server issued for its newest account.
        assertEquals(server.accounts.last().token, StorageUtils.getStringSync("Token", null))
    }

    @Test
    fun storedSessionLogsInByItself() {
        initSdk()
        signIn(server.addAccount())
        // A stored session skips the terms and the selector, so opening login is enough to log in.
        assertLoggedIn(open(), "3")
    }

    @Test
    fun rejectedSessionIsClearedWithItsDialog() {
        initSdk()
        signIn(server.addAccount())
        // The server forgets every account, so auto-login rejects the stored session.
        server.accounts.clear()
        open()
        waitShown("帳號不存在")
        assertEquals(listOf("onLoginFailure:帳號不存在"), callbacks)
        // The session is cleared asynchronously, so storage is polled after the callback has been
        // checked.
        waitReal { !StorageUtils.getSdkLoginSync(true) && StorageUtils.getStringSync("AccID", null) == "" }
    }

    @Test
    fun unreadableAutoLoginReplyFailsLogin() {
        initSdk()
        signIn(server.addAccount())
        server.pageNext("auth_login/auth_game")
        open()
        waitShown("自動登入失敗")
        assertTrue(callbacks.single().startsWith("onLoginFailure:自動登入失敗，請稍後再試。"))
    }

    @Test
    fun unreadableLoginReplyFailsGoogleLogin() {
        ShadowCredentialService.googleAccount = GoogleIdTokenCredential.Builder().setId("g@example.com").setIdToken(jwt("g-sub-2")).build()
        openSelector()
        // Set after openSelector, so the unreadable reply is the one the Google login's auth_game
        // request gets.
        server.pageNext("auth_login/auth_game")
        compose.onNodeWithText("Google 登入").performClick()
        waitShown("登入失敗")
        assertTrue(callbacks.single().startsWith("onLoginFailure:登入失敗，請稍後再試。"))
    }

    /** The screen shown is the view model's, also in a LoginActivity restored from its saved state after the process ended. */
    @Test
    fun termsLeadToSelectorAfterRestore() {
        initSdk()
        val saved = Bundle()
        // Stops a LoginActivity to capture its saved state. The Bundle is then parceled and
        // unparceled, so only what survives process death remains.
        Robolectric.buildActivity(LoginActivity::class.java).setup().pause().stop().saveInstanceState(saved).destroy()
        val parcel = Parcel.obtain().apply { saved.writeToParcel(this, 0); setDataPosition(0) }
        // The unparceled Bundle is given LoginActivity's class loader so its own Parcelable values
        // can be read back; this Activity is set up directly, without launchStarted.
        Robolectric.buildActivity(LoginActivity::class.java)
            .setup(Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = LoginActivity::class.java.classLoader })
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onNodeWithText("同意").performClick()
        waitShown("Google 登入")
    }

    @Test
    fun termsOpenPrivacyPolicyAndLeadToSelector() {
        initSdk()
        open()
        // 同意 stays disabled until the terms are ticked.
        compose.onNodeWithText("同意").assertIsNotEnabled()
        compose.onNodeWithText("隱私條款").performClick()
        // The privacy link opens privacyUrl as an ACTION_VIEW start.
        assertEquals(SdkManager.privacyUrl, openedPage().toString())
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onNodeWithText("同意").performClick()
        waitShown("Apple 登入")
    }

    private fun phoneScreen(): Activity {
        val login = openSelector()
        compose.onNodeWithText("電子郵件登入").assertIsDisplayed().performClick()
        compose.onNodeWithText("取得驗證碼").assertIsDisplayed().assertIsNotEnabled()
        compose.onNodeWithText("國家/地區").assertIsDisplayed().performClick()
        compose.onNodeWithText("台灣 (+886)").performClick()
        // The number is typed with a leading space, while codeFor below finds the code under
        // "912345678", so the space is not part of what is sent.
        compose.onNodeWithText("手機號碼").assertIsDisplayed().performTextInput(" 912345678")
        compose.onNodeWithText("取得驗證碼").performClick()
        waitShown("驗證碼已發送，請查看簡訊。")
        // Dismisses the code-sent dialog so the code field can be used.
        compose.onNodeWithText("確認").performClick()
        return login
    }

    @Test
    fun phoneLoginSendsCodeAndLogsIn() {
        val login = phoneScreen()
        // Reads the code the server issued for country 886 and this number; a null here means no
        // code was sent.
        val code = server.codeFor("886", "912345678")!!
        compose.onNodeWithText("驗證碼").assertIsDisplayed().performTextInput(code)
        compose.onNodeWithText("登入").assertIsDisplayed().performClick()
        assertLoggedIn(login, "7")
    }

    @Test
    fun wrongCodeShowsDialogAndFails() {
        phoneScreen()
        // Enters 000000, or 111111 when 000000 is the issued code, so the entered code differs
        // from the issued one.
        compose.onNodeWithText("驗證碼").performTextInput("000000".takeIf { it != server.codeFor("886", "912345678") } ?: "111111")
        compose.onNodeWithText("登入").performClick()
        waitShown("驗證碼錯誤")
        assertEquals(listOf("onLoginFailure:驗證碼錯誤"), callbacks)
        // Polled because the session is cleared asynchronously after the failure is reported.
        waitReal { StorageUtils.getStringSync("AccID", null) == "" } // the failed login clears the session
    }

    @Test
    fun googleLoginWithCredentialManagerAccount() {
        ShadowCredentialService.googleAccount = GoogleIdTokenCredential.Builder().setId("g@example.com").setIdToken(jwt("g-sub-1")).build()
        val login = openSelector()
        compose.onNodeWithText("Google 登入").performClick()
        assertLoggedIn(login, "10")
        assertEquals("g-sub-1", server.received("auth_login/auth_game").last().fields["AccID"])
    }

    @Test
    fun googleLoginWithoutAccountFails() {
        ShadowCredentialService.googleAccount = null
        openSelector()
        compose.onNodeWithText("Google 登入").performClick()
        waitReal { callbacks.isNotEmpty() }
        // The failure text is the SDK's prefix followed by the message the credential service
        // returned.
        assertEquals(listOf("onLoginFailure:Google get idToken error.No Google account."), callbacks)
    }

    @Test
    fun appleLoginWithFirebaseAccount() {
        // An Apple subject has three dot-separated parts, as a JWT has.
        val subject = "001234.abcdef0123456789.0456"
        // Reset in finally so this value does not reach later tests that share the FirebaseAuth
        // instance.
        FirebaseAuth.getInstance().providerAccountIdToken = jwt(subject)
        try {
            val login = openSelector()
            compose.onNodeWithText("Apple 登入").performClick()
            assertLoggedIn(login, "9")
            // The Apple subject is sent unchanged as AccID.
            assertEquals(subject, server.received("auth_login/auth_game").last().fields["AccID"])
        } finally {
            FirebaseAuth.getInstance().providerAccountIdToken = null
        }
    }

    @Test
    fun webLoginOpensLoginPortal() {
        openSelector()
        // Clicking the 請選擇登入方式 text opens the web login page in a Custom Tab.
        compose.onNodeWithText("請選擇登入方式").assertIsDisplayed().performClick()
        val uri = openedPage()
        assertEquals("/auth/login", uri.path)
        // GameID is the "A1" part of initSdk's default game code.
        assertEquals("A1", uri.getQueryParameter("GameID"))
        assertEquals("already_registered", uri.getQueryParameter("AppName"))
    }

    /** Native graphics: 保存截圖 draws the screen into a bitmap, which legacy graphics can't for Compose's vectors. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun accountDisplayShowsAndCopiesId() {
        initSdk()
        val account = server.addAccount().also { signIn(it) }
        // The session stays stored but is flagged as logged out, so login stops at the terms
        // rather than logging in by itself. The account display then shows the stored account.
        runBlocking { StorageUtils.storeBoolean("SdkLogin", false) }
        openSelector()
        compose.onNodeWithText("請選擇登入方式").performClick()
        waitShown("UID：${account.uid}")
        compose.onNodeWithText("帳號：${account.accId}").assertIsDisplayed()
        compose.onNodeWithText("密碼：${account.recoveryId}").assertIsDisplayed()
        compose.onNodeWithText("複製 UID").assertIsDisplayed().performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(account.uid.toString(), clipboard.primaryClip!!.getItemAt(0).text)
        // Registers TestMediaStore under the media authority just before saving, so the screenshot
        // goes into a temp file.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        compose.onNodeWithText("保存截圖").assertIsDisplayed().performClick()
        waitReal { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // A non-empty file shows that the image bytes were written, not only that a row was
        // inserted.
        assertTrue(TestMediaStore.saved.last().length() > 0)
        // Showing and saving the account must not log anyone in.
        assertFalse(callbacks.any { it.startsWith("onLogin") })
    }

    /** Jobs 5, 6, 9 and 10 once more with the game held in landscape: terms and selector on the way. */
    @Test
    fun phoneLoginInLandscape() { RuntimeEnvironment.setQualifiers("+land"); phoneLoginSendsCodeAndLogsIn() }

    /**
     * setQualifiers("+land") switches the running configuration to landscape before the same steps
     * run.
     */
    @Test
    fun webLoginInLandscape() { RuntimeEnvironment.setQualifiers("+land"); webLoginOpensLoginPortal() }

    /**
     * The same account display steps again in landscape, with native graphics so the screenshot
     * can be drawn.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun accountDisplayInLandscape() { RuntimeEnvironment.setQualifiers("+land"); accountDisplayShowsAndCopiesId() }

    /** A tablet shows its own forms: terms agreed, selector, phone form sends the code. */
    @Test
    @Config(qualifiers = "w900dp-h1200dp")
    fun tabletTermsSelectorAndPhoneForm() { phoneScreen() }
}
