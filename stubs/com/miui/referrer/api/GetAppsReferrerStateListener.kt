// Stand-in for the GetApps install-referrer client (com.miui.referrer.api), an optional library that
// AppsFlyer's af-android-sdk links against and that the Maven registry here does not serve. Without
// these classes AppsFlyerLib.init fails on the JVM. This machine has no GetApps store: the client
// reports the service as unavailable.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}
