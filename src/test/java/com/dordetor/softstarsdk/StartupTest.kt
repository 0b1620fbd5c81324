package com.dordetor.softstarsdk

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dordetor.softstarsdk.analytics.EventManager
import com.dordetor.softstarsdk.base.StorageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private fun waitReal(timeoutMs: Long = 5_000, cond: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!cond()) {
            check(System.nanoTime() < end) { "condition not met in $timeoutMs ms" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun applicationStoresDeviceValuesAndLogsEvents() {
        val app = ApplicationProvider.getApplicationContext<SSGApplication>()
        waitReal { StorageUtils.getStringSync("deviceLanguage", "") != "" }
        assertEquals(app.resources.configuration.locales[0].toLanguageTag(), StorageUtils.getStringSync("deviceLanguage", ""))
        assertTrue(EventManager.isInitialized)
        EventManager.logEvent2("Start", mapOf("k" to "v"))
        val (name, params) = EventManager.firebaseAnalytics.events.last()
        assertEquals("gg_Start", name)
        assertEquals("v", params?.getString("k"))
    }
}
