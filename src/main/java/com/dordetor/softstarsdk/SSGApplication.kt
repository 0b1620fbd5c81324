/*
 * Sets up process-wide state at app start: it publishes itself through the companion's instance,
 * prepares StorageUtils, saves the device language and app label, starts AppsFlyer with a listener
 * that saves attribution data, and hands EventManager its Firebase and Facebook loggers once.
 * StorageUtils.init runs before any launch that calls storeString. All storage writes run on
 * applicationScope, whose SupervisorJob keeps one failed write from cancelling the others.
 */
package com.dordetor.softstarsdk

import android.app.Application

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.dordetor.softstarsdk.analytics.EventManager
import com.dordetor.softstarsdk.base.LanguageUtil
import com.dordetor.softstarsdk.base.StorageUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class SSGApplication : Application() {
    // 將 mIsDebug 設為 public，並提供 getter 和 setter
    var mIsDebug: Boolean = false

    // 創建一個只存在於整個應用生命周期內的 CoroutineScope
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"

    var isAskedForNotificationPermission: Boolean = false

    // 提供一個安全的方式來設定 mIsDebug
    fun setDebugMode(isDebug: Boolean) {
        // mIsDebug is also a public var, so direct assignment skips this log line.
        mIsDebug = isDebug
        println("MyApplication: mIsDebug 已設定為 $isDebug。")
    }

    override fun onCreate() {
        super.onCreate()
        // Stays null until this runs and is never reset afterwards.
        instance = this // 在 onCreate 中初始化
        StorageUtils.init(this)
        // The values are read here on the calling thread, and only the writes are moved to the
        // background scope.
        val currentLanguage = LanguageUtil.getLanguage(this)
        val appName = packageManager.getApplicationLabel(applicationInfo).toString()

        // 請求 applicationScope 來執行存儲操作
        applicationScope.launch {
            StorageUtils.storeString("deviceLanguage", currentLanguage)
            StorageUtils.storeString("appname", appName)
        }

        // AppsFlyer 初始化程式碼
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                if (conversionData == null) return
                // A missing af_status becomes "", which is not "Non-organic", so that data is
                // stored as organic.
                val afStatus = conversionData["af_status"]?.toString() ?: ""

                applicationScope.launch {
                    if (afStatus != "Non-organic") {
                        StorageUtils.storeString("mediasource", "organic")
                    } else {
                        // For non-organic data without media_source or campaign, the stored value
                        // is "unknown".
                        val mediaSource = conversionData["media_source"]?.toString() ?: "unknown"
                        val campaign = conversionData["campaign"]?.toString() ?: "unknown"
                        StorageUtils.storeString("mediasource", mediaSource)
                        StorageUtils.storeString("campaign", campaign)
                    }

                    // 將 AppsFlyer UID 獲取並儲存，也放在這裡
                    val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(this@SSGApplication.applicationContext)
                    // The UID is saved only after a conversion callback with non-null data, and
                    // only when AppsFlyer returns one.
                    if (appsFlyerUID != null) {
                        StorageUtils.storeString("appsflyerid", appsFlyerUID)
                    }
                }
            }

            // These callbacks store nothing, so earlier saved values stay as they were.
            override fun onConversionDataFail(errorMessage: String?) {}
            override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {}
            override fun onAttributionFailure(errorMessage: String?) {}
        }

        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener, applicationContext)
        AppsFlyerLib.getInstance().start(this)
        AppsFlyerLib.getInstance().setDebugLog(false)

        // 初始化 EventManager 所需要的實例（只初始化一次）
        val context = this.applicationContext
        // The early return comes after the AppsFlyer setup, so AppsFlyer starts on every onCreate
        // while the loggers are set once per process.
        if (EventManager.isInitialized) {
            return
        }
        val appContext = context.applicationContext
        EventManager.firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
        EventManager.appEventsLogger = AppEventsLogger.newLogger(appContext)
        // The flag is set only after both loggers are assigned.
        EventManager.isInitialized = true
    }

    companion object {
        // 當前的 Application 實例，於 onCreate 中設定
        @JvmField
        var instance: SSGApplication? = null
    }
}
