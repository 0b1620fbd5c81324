/*
 * Holds process-wide SDK state. initialize() records the context and gcid, writes game, pay,
 * language, SDK and APK version values to storage on background coroutines, finds the launcher
 * activity and requests a Firebase messaging token. The auth, IAP and third-party clients are
 * built lazily on first access, through getters that throw until initialize() has finished. The
 * remaining members launch repository queries, derive policy page addresses from the package name,
 * forward analytics events and restart the app. Storage writes run on GlobalScope and are not
 * awaited, so reads made right after initialize() may not see them yet.
 */
package com.dordetor.softstarsdk

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.dordetor.softstarsdk.analytics.EventManager
import com.dordetor.softstarsdk.auth.AuthClient
import com.dordetor.softstarsdk.auth.AuthClientImpl
import com.dordetor.softstarsdk.base.SdkCallback
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.iap.IapClient
import com.dordetor.softstarsdk.iap.IapClientImpl
import com.dordetor.softstarsdk.iap.IapRepository
import com.dordetor.softstarsdk.network.RetrofitClient
import com.dordetor.softstarsdk.tpp.TppClient
import com.dordetor.softstarsdk.tpp.TppClientImpl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.system.exitProcess

object SdkManager {
    /**
     * Read by other SDK code; any receiveCallback call or direct assignment replaces it.
     */
    var callback: SdkCallback? = null
    /**
     * Each client getter checks the flag first, so access before initialize() fails at once
     * instead of reaching the lazy block.
     */
    val authClient: AuthClient
        get() {
            if (!initialized) {
                throw IllegalStateException("SdkManager has not been initialized. Call SdkManager.initialize() first.")
            }
            return authClientLazy.value
        }

    val iapClient: IapClient
        get() {
            if (!initialized) {
                throw IllegalStateException("SdkManager has not been initialized. Call SdkManager.initialize() first.")
            }
            return iapClientLazy.value
        }

    val tppClient: TppClient
        get() {
            if (!initialized) {
                throw IllegalStateException("SdkManager has not been initialized. Call SdkManager.initialize() first.")
            }
            return tppClientLazy.value
        }

    @RequiresApi(Build.VERSION_CODES.P)
    fun initialize(context: Context, gcid: String, lang: String?=null) {
        // Repeat calls return immediately, so the first context and gcid stay in place.
        if (initialized) return

        applicationContext = context
        this.gcid = gcid
        
        // The gcid must contain at least one underscore. "abc_xyz" gives game "abc" and pay tag
        // "xyz", "a_b_c" keeps only "a" and "b", and a string without an underscore throws
        // IndexOutOfBoundsException.
        val (gameID, payTag) = gcid.split("_").take(2).let { it[0] to it[1] }
        GlobalScope.launch {
            StorageUtils.storeString("GameID", gameID)
            StorageUtils.storeString("PayTag", payTag)
            if (lang!=null)
                StorageUtils.storeString("Language", lang)
        }

        Sdk_Version()


        val packageManager = applicationContext.packageManager
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(applicationContext.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(applicationContext.packageName, 0)
        }

        // On API 28 and up the long version code is used; a code of 57 is stored as "G_57".
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }

        val apkVersion = "G_${versionCode}"

        GlobalScope.launch {
            StorageUtils.storeString("ApkVersion", apkVersion)
        }

        // 找到主 Activity
        mainAppActivityClassName = getLauncherActivityClassName(applicationContext)

        // The token arrives asynchronously, so the listener runs after initialize() has already
        // returned.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onFcmTokenComplete)

        // Set last, so if any earlier step throws, the SDK stays uninitialized and the call can be
        // retried.
        initialized = true
    }

    private fun onFcmTokenComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            val msg = task.exception.toString()
            return
        }
        val token = task.result!!
    }

    
    

    private var initialized=false
    private lateinit var gcid: String
    private lateinit var applicationContext: Context
    private lateinit var authClientLazy: Lazy<AuthClient>
    private lateinit var iapClientLazy: Lazy<IapClient>
    private lateinit var tppClientLazy: Lazy<TppClient>
    var mainAppActivityClassName: String? = null
        private set

    fun Sdk_Version():String{
        val ver:String="Ver:1.1.23_2026/05/04"
        GlobalScope.launch {
            StorageUtils.storeString("SdkVersion", ver)
        }
        return ver
    }
    /**
     * Runs on first use of the object and only wraps the factories. No client is built until its
     * getter is read, and after that each lazy returns the same instance.
     */
    init {
        authClientLazy = lazy {
            if (!this::applicationContext.isInitialized) {
                throw IllegalStateException("SdkManager has not been initialized. Call SdkManager.initialize() first.")
            }
            // Takes the game ID again from the stored gcid, matching the first
            // underscore-separated segment written in initialize().
            val gameID=gcid.split("_")[0]
            AuthClientImpl(applicationContext,gameID)
        }
        iapClientLazy = lazy {
            if (!this::applicationContext.isInitialized) {
                throw IllegalStateException("SdkManager has not been initialized. Call SdkManager.initialize() first.")
            }
            IapClientImpl()
        }
        tppClientLazy = lazy {
            if (!this::applicationContext.isInitialized) {
                throw IllegalStateException("SdkManager has not been initialized. Call SdkManager.initialize() first.")
            }
            TppClientImpl()
        }
    }

    /**
     * A new repository is created on every call, and the coroutine is not tied to the activity's
     * lifecycle, so the activity stays referenced until the query finishes.
     */
    fun checkPunches(activity:Activity) {
        GlobalScope.launch {
            IapRepository(RetrofitClient.apiService_iap).autoQueryPurchases(activity)
        }
    }


    /**
     * Reads storage synchronously and returns "Error" when the key has no value.
     */
    val deviceLanguage: String
        get() = StorageUtils.getStringSync("deviceLanguage", "Error")

    /**
     * Returns null when the package has no launcher intent or that intent has no component.
     */
    fun getLauncherActivityClassName(context: Context): String? {
        val pm = context.packageManager
        val packageName = context.packageName
        val intent = pm.getLaunchIntentForPackage(packageName)
        return intent?.component?.className
    }

    val privacyUrl: String
        get() {
            val packageName = applicationContext.packageName
            // The host is built from the first three package segments in reverse order: segments
            // a.b.c give host c.b.a with a tw suffix. A package with fewer than three segments
            // throws IndexOutOfBoundsException, and initialize() must run first because
            // applicationContext is lateinit.
            val parts = packageName.split(".")
            return "https://${parts[2]}.${parts[1]}.${parts[0]}.tw/privacy"
        }

    val userContractURL: String
        get() {
            val packageName = applicationContext.packageName
            val parts = packageName.split(".")
            return "https://${parts[2]}.${parts[1]}.${parts[0]}.tw/serviceclause"
        }

    val userTermsUrl: String
        get() {
            val packageName = applicationContext.packageName
            val parts = packageName.split(".")
            return "https://${parts[2]}.${parts[1]}.${parts[0]}.tw/userclause"
        }

    fun logEvent(eventName: String, data: Map<String, String>? = null) {
        EventManager.logEvent(eventName, data)
    }

    fun queryCountryCode(activity:Activity) {
        GlobalScope.launch {
            IapRepository(RetrofitClient.apiService_iap).queryCountryCode(activity)
        }
    }

    fun receiveCallback(callback:SdkCallback)
    {
        this.callback=callback
    }
    fun restartApp(activity: Activity) {
        val context = activity.applicationContext

        // 找到啟動頁（自己 App 的 Launcher Activity）
        val restartIntent = context.packageManager
            .getLaunchIntentForPackage(context.packageName)
            ?.apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 before
        // creating this one; FLAG_IMMUTABLE sets the mutability that API 31 and up require.
        val pendingRestartIntent = PendingIntent.getActivity(
            context,
            0,
            restartIntent,
            (PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The alarm is set 100 ms ahead in wall-clock time and is held by the system. It therefore
        // still fires after finishAffinity and exitProcess end this process, and it relaunches the
        // launcher activity.
        alarmManager.set(
            AlarmManager.RTC,
            Calendar.getInstance().timeInMillis + 100,
            pendingRestartIntent
        )

        // 結束目前所有 Activity
        activity.finishAffinity()

        // 徹底殺掉 Process，確保重新開始
        exitProcess(0)
    }

    /**
     * Unlike restartApp, this keeps the process alive. CLEAR_TASK together with NEW_TASK empties
     * the existing task, so the given activity becomes its only entry.
     */
    fun restartMain(context: Context, mainActivityClass: Class<*>) {
        val intent = Intent(context, mainActivityClass).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
    /**
     * Fire-and-forget write: the function returns before the ID is stored.
     */
    fun setServerId(id: String) {
        GlobalScope.launch {
            StorageUtils.storeString("ServerID", id)
        }
    }
}
