package com.dordetor.softstarsdk.analytics

import android.os.Bundle

import com.appsflyer.AppsFlyerLib
import com.dordetor.softstarsdk.SSGApplication
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object EventManager {
    /**
     * Set to true only after firebaseAnalytics and appEventsLogger are assigned; logEvent
     * otherwise throws UninitializedPropertyAccessException.
     */
    var isInitialized = false
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var appEventsLogger: AppEventsLogger
    private val coroutineContext = SupervisorJob() + Dispatchers.Default
    private val coroutineScope = CoroutineScope(coroutineContext)


    // Sends the event to Firebase, Facebook and AppsFlyer, each with its own name prefix.
    fun logEvent(eventName: String, data: Map<String, String>?) {
        if (!isInitialized) return
        // Stays empty when data is null, so events still go out without parameters.
        var params = Bundle()
        if (data != null) {
            data.forEach {
                params.putString(it.key, it.value)
            }
        }
        firebaseAnalytics.logEvent("gg_" + eventName, params)

        // FB
        appEventsLogger.logEvent("bf_" + eventName, params)

        // AF
        val instance = AppsFlyerLib.getInstance()
        // AppsFlyer gets the original map, or null, rather than the Bundle.
        instance.logEvent(SSGApplication.instance, "fa_" + eventName, data?.toMap() )
    }
}
