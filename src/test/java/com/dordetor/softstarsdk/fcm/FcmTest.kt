/*
 * Checks what the SDK's messaging service does with a data-only FCM message carrying title, body
 * and an event extra. deliver() creates the service through Robolectric and hands it that message.
 * When the game's launcher activity is registered before initSdk, one notification must appear
 * with that title and body, and its content intent must open the launcher with the event extra.
 * Without it, mainAppActivityClassName stays null and no notification is posted.
 */
package com.dordetor.softstarsdk.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.SdkRule
import com.dordetor.softstarsdk.app
import com.dordetor.softstarsdk.initSdk
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FcmTest {
    @get:Rule val sdk = SdkRule()

    /**
     * Reads every notification posted so far through the NotificationManager's shadow.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun deliver() = Robolectric.buildService(SSGFirebaseMessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("game@fcm.googleapis.com")
            .setData(mapOf("title" to "活動開始", "body" to "限時禮包上架", "event" to "spring")).build())

    @Test
    fun dataMessagePostsNotificationThatOpensTheGame() {
        // The game's launcher activity, which initialize finds.
        val main = ComponentName(app, "com.example.game.MainActivity")
        // Registered before initSdk, since initialize is where the launcher activity is looked up.
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        initSdk()
        deliver()
        val n = notifications.single()
        assertEquals(listOf("活動開始", "限時禮包上架"),
            listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).map { n.extras.getCharSequence(it).toString() })
        // Sending the content intent records the started activity on the application's shadow,
        // where nextStartedActivity reads it.
        n.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(main, opened.component)
        assertEquals("spring", opened.getStringExtra("event"))
    }

    @Test
    fun noNotificationWithoutTheGamesMainActivity() {
        initSdk()
        assertEquals(null, SdkManager.mainAppActivityClassName)
        deliver()
        assertTrue(notifications.isEmpty())
    }
}
