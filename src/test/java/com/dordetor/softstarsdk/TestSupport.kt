package com.dordetor.softstarsdk

// Shared test support. How a test uses it:
//   @get:Rule(order = 0) val sdk = SdkRule()        // first rule: stand-in server reset and RetrofitClient pointed at it,
//                                                   // fresh SDK state, callbacks recorded; storage cleared after the test
//   @get:Rule(order = 1) val compose = createEmptyComposeRule()   // then ActivityScenario/launchStarted() for screens
//   initSdk()                                       // the game's SdkManager.initialize(app, "A1_B2", "zh"), waits for storage
//   val acc = server.addAccount(); signIn(acc)      // optional: a stored session, as after a login
//   val game = Robolectric.buildActivity(Activity::class.java).setup().get()   // the game's Activity
//   SdkManager.authClient.login(game); launchStarted()  // open the Activity the SDK started (repeat for the next one)
//   waitReal { callbacks.any { it.startsWith("onLoginSuccess:") } }   // "onLoginSuccess:<Guid>", "onLoginFailure:<msg>", ...
//   server.failNext("auth_sdk/payTracking", "..."); server.received("auth_login/auth_game").last().fields["LoginType"]

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import com.dordetor.softstarsdk.base.SdkCallback
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.data.UserData
import com.dordetor.softstarsdk.stubs.StubSdkServer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One stand-in SDK server per Robolectric sandbox (its class loader), up for the whole run. */
val server: StubSdkServer by lazy { StubSdkServer().start() }

/** What the SDK reported through SdkCallback in this test, e.g. "onPurchaseSuccess:SS00000001". */
val callbacks = CopyOnWriteArrayList<String>()

val app: SSGApplication get() = RuntimeEnvironment.getApplication() as SSGApplication

private val recorder = object : SdkCallback {
    override fun onLoginSuccess(userData: UserData) { callbacks += "onLoginSuccess:${userData.component1()}" }
    override fun onLoginFailure(errorMessage: String) { callbacks += "onLoginFailure:$errorMessage" }
    override fun onPurchaseSuccess(orderId: String) { callbacks += "onPurchaseSuccess:$orderId" }
    override fun onPurchaseCancel(orderId: String) { callbacks += "onPurchaseCancel:$orderId" }
    override fun onPurchaseFailure(errorMessage: String) { callbacks += "onPurchaseFailure:$errorMessage" }
    override fun onCheckOrderSuccess(orderId: String) { callbacks += "onCheckOrderSuccess:$orderId" }
    override fun onCheckOrderFailure(errorMessage: String) { callbacks += "onCheckOrderFailure:$errorMessage" }
    override fun onLogoutSuccess(errorMessage: String) { callbacks += "onLogoutSuccess:$errorMessage" }
    override fun onQueryCurrencySuccess(currencyBalance: String) { callbacks += "onQueryCurrencySuccess:$currencyBalance" }
    override fun onQueryCurrencyFailure(errorMessage: String) { callbacks += "onQueryCurrencyFailure:$errorMessage" }
}

class SdkRule : ExternalResource() {
    override fun before() {
        server.reset()
        // Set before RetrofitClient's lazies are first built in this sandbox.
        System.setProperty("softstarsdk.server", server.url)
        // Statics outlive a test in a reused sandbox: let initialize run again, as in a new process.
        SdkManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(SdkManager, false)
        callbacks.clear()
        SdkManager.receiveCallback(recorder)
    }

    override fun after() {
        // Runs what Compose's UI dispatcher posted, before Robolectric drops it with the looper reset
        // (a dropped message leaves that shared dispatcher waiting, and the next test never idles).
        shadowOf(Looper.getMainLooper()).idle()
        // Cleared off the main thread while the main looper keeps running: a DataStore write still
        // in flight from a view model finishes on it first.
        val cleared = Thread { runBlocking { StorageUtils.clearAllData() } }.apply { start() }
        waitReal { !cleared.isAlive }
    }
}

/** Waits in real time, idling Robolectric's main looper (compose.waitUntil times out on the virtual clock). */
fun waitReal(timeoutMs: Long = 5_000, cond: () -> Boolean) {
    val end = System.nanoTime() + timeoutMs * 1_000_000
    while (!cond()) {
        check(System.nanoTime() < end) { "condition not met in $timeoutMs ms; callbacks: $callbacks" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Initializes the SDK as a game does and waits until what it stores is there. */
fun initSdk(gcid: String = "A1_B2", lang: String = "zh") {
    SdkManager.initialize(app, gcid, lang)
    waitReal {
        listOf("GameID", "PayTag", "Language", "SdkVersion", "ApkVersion", "deviceLanguage", "appname")
            .all { StorageUtils.getStringSync(it, null) != "null" }
    }
}

/** Stores the account's session as a login does (AuthRepository.saveLoginData). */
fun signIn(account: StubSdkServer.Account) = runBlocking {
    (account.floats + mapOf("AccID" to account.accId, "UID" to account.uid.toString(), "Token" to account.token,
        "Guid" to account.guid, "RecoveryID" to account.recoveryId, "PartnerID" to account.partnerId,
        "PartnerName" to account.partnerId, "CreateDate" to account.createDate, "LastLogin" to account.lastLogin))
        .forEach { (key, value) -> StorageUtils.storeString(key, value) }
    StorageUtils.storeBoolean("SdkLogin", true)
}

/** Launches the next Activity the SDK asked to start (Robolectric only records startActivity). */
fun launchStarted(): ActivityScenario<Activity> =
    ActivityScenario.launch(shadowOf(app).nextStartedActivity ?: error("no Activity was started"))
