/*
 * Robolectric tests of SdkManager's startup calls: initialize, setServerId, logEvent, logout and
 * restartMain. SdkRule resets the server and SDK state before each test and clears storage after
 * it. initSdk runs initialize and then waits until the stored values appear, and every test except
 * the restartMain one calls it first.
 */
package com.dordetor.softstarsdk

import android.content.Intent
import com.appsflyer.AppsFlyerLib
import com.dordetor.softstarsdk.analytics.EventManager
import com.dordetor.softstarsdk.base.StorageUtils
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @get:Rule val sdk = SdkRule()

    @Test
    fun initializeStoresTheGameValuesAndOpensTheClients() {
        // Before initialize, each client getter throws IllegalStateException. The same three
        // getters are read again at the end and must not throw then.
        assertThrows(IllegalStateException::class.java) { SdkManager.authClient }
        assertThrows(IllegalStateException::class.java) { SdkManager.iapClient }
        assertThrows(IllegalStateException::class.java) { SdkManager.tppClient }
        // The game code is split at the underscore: "A1" is stored as GameID and "B2" as PayTag.
        initSdk("A1_B2", "zh")
        val stored = listOf("GameID", "PayTag", "Language", "SdkVersion", "ApkVersion").map { StorageUtils.getStringSync(it, null) }
        assertEquals(listOf("A1", "B2", "zh", SdkManager.Sdk_Version(), "G_0"), stored)
        assertEquals(app.resources.configuration.locales[0].toLanguageTag(), SdkManager.deviceLanguage)
        SdkManager.authClient; SdkManager.iapClient; SdkManager.tppClient
    }

    @Test
    fun serverIdAndLinksComeFromStorageAndThePackageName() {
        initSdk()
        SdkManager.setServerId("S7")
        // setServerId stores the value asynchronously, so storage is polled in real time before
        // the links are checked.
        waitReal { StorageUtils.getStringSync("ServerID", null) == "S7" }
        assertEquals("https://softstarsdk.dordetor.com.tw/privacy", SdkManager.privacyUrl)
        assertEquals("https://softstarsdk.dordetor.com.tw/serviceclause", SdkManager.userContractURL)
        assertEquals("https://softstarsdk.dordetor.com.tw/userclause", SdkManager.userTermsUrl)
    }

    @Test
    fun logEventReachesFirebaseFacebookAndAppsFlyer() {
        initSdk()
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        AppsFlyerLib.getInstance().setDebugLog(true)
        SdkManager.logEvent("Level_up", mapOf("level" to "3"))
        // The Firebase record is read at once, with no wait. The same event name reaches each
        // channel with its own prefix: gg_ in the Firebase record, and bf_ and fa_ in the debug
        // logs polled below.
        val (name, params) = EventManager.firebaseAnalytics.events.last()
        assertEquals("gg_Level_up" to "3", name to params?.getString("level"))
        waitReal { ShadowLog.getLogs().any { "bf_Level_up" in it.msg } }
        waitReal { ShadowLog.getLogs().any { "fa_Level_up" in it.msg } }
    }

    @Test
    fun logoutClearsTheSessionAndTellsTheGame() {
        initSdk()
        signIn(server.addAccount())
        SdkManager.authClient.logout()
        waitReal { callbacks.any { it.startsWith("onLogoutSuccess:") } }
        assertEquals(false, StorageUtils.getSdkLoginSync(true))
        // Logout leaves each of the four session keys holding an empty string.
        assertEquals(listOf("", "", "", ""), listOf("Guid", "Token", "UID", "AccID").map { StorageUtils.getStringSync(it, null) })
    }

    @Test
    fun restartMainStartsTheClassInANewClearedTask() {
        // No initSdk is needed here, because Robolectric only records the Activity start.
        SdkManager.restartMain(app, StartupTest::class.java)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(StartupTest::class.java.name, started.component?.className)
        // CLEAR_TASK together with NEW_TASK drops the existing task and makes the class the root
        // of a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
    }
}
