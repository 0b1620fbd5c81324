/*
 * Handles account sign-in for the SDK. Apple and Google sign-ins go through Firebase Auth, with
 * Google using Credential Manager, and each returns a subject ID and an email. autoLogin and
 * loginWithCredentials send signed login requests through ApiService, and buildLoginUri builds a
 * signed web login address. StorageUtils keys tie the methods together: saveLoginData writes the
 * server's Desc fields and sets SdkLogin, autoLogin later reads AccID and Token back, and
 * cleanAccountInformation blanks those keys and clears the flag. Each signature is an MD5 hex
 * digest of request fields, a seconds timestamp, the companion KEY and a game ID.
 */
package com.dordetor.softstarsdk.auth

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.content.ContentValues
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.dordetor.softstarsdk.SSGApplication
import com.dordetor.softstarsdk.analytics.EventManager
import com.dordetor.softstarsdk.base.JwtParser
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.data.Desc
import com.dordetor.softstarsdk.data.GoogleAndAppleAuthData
import com.dordetor.softstarsdk.data.LoginRequest
import com.dordetor.softstarsdk.network.ApiService
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets.UTF_8
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.tasks.await
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * 認證資料層 — 封裝 Firebase Auth + Credential Manager + ApiService
 */
class AuthRepository(
    val apiService: ApiService,
    private val appContext: Context
) {
    /**
     * Shared Firebase Auth instance used by both the Apple and the Google flows, so a successful
     * Google sign-in also leaves Firebase signed in.
     */
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val credentialManager = CredentialManager.create(appContext)
    /**
     * Looked up by name at construction; getIdentifier returns 0 when no default_web_client_id
     * string exists, and getString then throws inside signInWithGoogle, which turns it into a
     * failed Result.
     */
    private val webClientIdResId = appContext.resources.getIdentifier(
        "default_web_client_id", "string", appContext.packageName
    )

    // ═══════════════════════════════════════════════════════════
    // Apple 登入
    // ═══════════════════════════════════════════════════════════

    suspend fun signInWithApple(activity: Activity?): Result<GoogleAndAppleAuthData> {
        return try {
            // Asks Apple for email and name scopes; the OAuth provider is built only if a new flow
            // has to be started.
            val provider = OAuthProvider.newBuilder("apple.com").apply {
                scopes = listOf("email", "name")
            }

            // Firebase keeps a pending result when the activity was recreated during a provider
            // flow, and awaiting it avoids starting a second flow. A new flow needs a non-null
            // activity; a null one throws here and is returned as a failure.
            val pendingResultTask = firebaseAuth.pendingAuthResult
            val authResult = if (pendingResultTask != null) {
                pendingResultTask.await()
            } else {
                firebaseAuth.startActivityForSignInWithProvider(activity!!, provider.build())
                    .await()
            }

            val user = authResult.user
            val credential = authResult.credential as? OAuthCredential

            // The ID token is decoded locally rather than verified; without an OAuthCredential
            // carrying a token, sign-in is reported as a failure even though Firebase may already
            // be signed in.
            val idToken = credential?.idToken ?: throw IllegalStateException("Apple sign-in returned no ID token.")
            val payload = JwtParser.decodePayload(idToken)
            // optString returns an empty string for a missing claim, so the "Error" and "null"
            // texts appear only when the payload itself could not be decoded.
            val sub = payload?.optString("sub") ?: "Error"
            val email = payload?.optString("email") ?: "null"

            Objects.toString(user)
            Objects.toString(credential)
            user?.email

            val result = GoogleAndAppleAuthData(sub, email)
            result.toString()
            Result.success(result)
        } catch (e: Exception) {
            e.message
            Result.failure(e)
        }
    }

    // ═══════════════════════════════════════════════════════════
    // Google 登入
    // ═══════════════════════════════════════════════════════════

    suspend fun signInWithGoogle(context: Context): Result<GoogleAndAppleAuthData> {
        return try {
            // The web client ID is the server client ID the Google ID token is issued for, which
            // lets Firebase accept it below.
            appContext.getString(webClientIdResId)
            val webClientId = appContext.getString(webClientIdResId)

            // Filtering is off, so every Google account on the device is offered rather than only
            // ones that signed in before, and auto-select is off, so the user always picks one.
            val option = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(webClientId)
                .setAutoSelectEnabled(false)
                .build()

            val request = GetCredentialRequest.Builder()
                .addCredentialOption(option)
                .build()

            // Suspends while the system account picker is shown; cancellation or no available
            // credential throws and ends as a failed Result.
            val result = credentialManager.getCredential(context, request)
            val credential = result.credential

            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)

            val idToken = googleIdTokenCredential.idToken
            val payload = JwtParser.decodePayload(idToken)
            val sub = payload?.optString("sub") ?: ""

            // The idToken field holds the decoded sub claim, not the raw token, and the email is
            // the credential id; sub falls back to an empty string when decoding fails.
            val user = GoogleAndAppleAuthData(
                idToken = sub,
                email = googleIdTokenCredential.id
            )
            user.toString()

            // Firebase sign-in runs after the user data is built, so a Firebase failure still
            // fails the whole call and the caller never receives the Google identity.
            val authCredential = GoogleAuthProvider.getCredential(idToken, null)
            val authResult = firebaseAuth.signInWithCredential(authCredential).await()
            Objects.toString(authResult)
            Result.success(user)
        } catch (e: Exception) {
            e.message
            Result.failure(e)
        }
    }

    // ═══════════════════════════════════════════════════════════
    // FCM / 推播
    // ═══════════════════════════════════════════════════════════

    suspend fun getFirebaseToken(): String {
        return try {
            // Any failure to fetch the FCM token yields an empty string instead of an exception,
            // so callers must treat an empty string as unavailable.
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            e.message
            ""
        }
    }

    // ═══════════════════════════════════════════════════════════
    // 登出清理
    // ═══════════════════════════════════════════════════════════

    suspend fun cleanAccountInformation() {
        // Clears the login flag and the keys autoLogin reads (AccID, Token) along with Guid and
        // UID; the other keys saveLoginData wrote stay in storage.
        StorageUtils.storeBoolean("SdkLogin", false)
        StorageUtils.storeString("Guid", "")
        StorageUtils.storeString("Token", "")
        StorageUtils.storeString("UID", "")
        StorageUtils.storeString("AccID", "")

        javaClass
        StorageUtils.getSdkLoginSync(false)
    }

    // ═══════════════════════════════════════════════════════════
    // 自動登入 / 憑證登入
    // ═══════════════════════════════════════════════════════════

    fun autoLogin(): Deferred<ResponseBody> {
        // Rebuilds a login from stored AccID and Token with login type "3"; both are URL-encoded
        // before signing, so the signature covers the encoded forms.
        val accId = StorageUtils.getStringSync("AccID", null)
        val encodedAccId = URLEncoder.encode(accId, UTF_8.toString())
        val pwd = StorageUtils.getStringSync("Token", null)
        val encodedPwd = URLEncoder.encode(pwd, UTF_8.toString())
        val gameId = StorageUtils.getStringSync("GameID", null)
        val appsflyerId = StorageUtils.getStringSync("appsflyerid", null)
        val mediaSource = StorageUtils.getStringSync("mediasource", null)
        val campaign = StorageUtils.getStringSync("campaign", null)
        val timestamp = System.currentTimeMillis() / 1000
        // Example of the concatenation order: accId "a", pwd "b", timestamp 12345 and game ID "g"
        // give md5Hex("ab12345" + KEY + "g3"); the server must join fields in the same order.
        val md5 = md5Hex(encodedAccId + encodedPwd + timestamp + KEY + gameId + "3")
        val os = URLEncoder.encode(Build.VERSION.RELEASE, UTF_8.toString())
        val phone = URLEncoder.encode("", UTF_8.toString())
        val device = URLEncoder.encode(getDeviceName(), UTF_8.toString())
        val sdk = getSdkVersionTag()
        val apk = StorageUtils.getStringSync("ApkVersion", null)
        // Positional arguments: type "3", platform "1", no email and no desc are sent for
        // automatic login.
        val request = LoginRequest("3", encodedAccId, encodedPwd, gameId, "1", appsflyerId,
            mediaSource, campaign, timestamp, md5, null, os, phone, device, sdk, apk, null)
        request.toString()
        return this.apiService.login(
            request.loginType, request.accID, request.pwd, request.gameID, request.platform,
            request.appsflyerId, request.appsflyerMediaSource, request.appsflyerCampaign,
            request.timecall, request.sign, request.email,
            request.osVersion, request.phoneID, request.phoneModel,
            request.sdkNo, request.apkNo, request.desc
        )
    }

    fun loginWithCredentials(
        loginType: String, accId: String, pwd: String, email: String?
    ): Deferred<ResponseBody> {
        val gameId = StorageUtils.getStringSync("GameID", null)
        val timestamp = System.currentTimeMillis() / 1000
        // Unlike autoLogin, the raw accId and pwd are signed and sent as passed, with loginType as
        // the last signed part.
        val md5 = md5Hex(accId + pwd + timestamp + KEY + gameId + loginType)
        var emailForRequest: String? = null
        // Only login types "9" and "10" carry the email; every other type sends null for it.
        if (loginType == "10" || loginType == "9") {
            emailForRequest = email
        }
        var descJson: String? = null
        // For type "7" the email argument carries a code in the form "(+44)", and the regex takes
        // "44". With no match the text "null" is stored. A null email leaves code null, and
        // JSONObject.put removes the key, giving "{}".
        if (loginType == "7") {
            val descObj = JSONObject()
            val code = email?.let {
                Regex("\\+(\\d+)\\)").find(it)?.groupValues?.get(1) ?: "null"
            }
            descObj.put("Codes", code)
            descJson = descObj.toString()
        }
        val appsflyerId = StorageUtils.getStringSync("appsflyerid", null)
        val mediaSource = StorageUtils.getStringSync("mediasource", null)
        val campaign = StorageUtils.getStringSync("campaign", null)
        val os = URLEncoder.encode(Build.VERSION.RELEASE, UTF_8.toString())
        val phone = URLEncoder.encode("", UTF_8.toString())
        val device = URLEncoder.encode(getDeviceName(), UTF_8.toString())
        val sdk = getSdkVersionTag()
        val apk = StorageUtils.getStringSync("ApkVersion", null)
        return this.apiService.login(
            loginType, accId, pwd, gameId, "1", appsflyerId, mediaSource, campaign,
            timestamp, md5, emailForRequest, os, phone, device, sdk, apk, descJson
        )
    }

    fun buildLoginUri(gameId: String, sdkMode: String): android.net.Uri {
        val appsflyerId = StorageUtils.getStringSync("appsflyerid", null)
        val mediaSource = StorageUtils.getStringSync("mediasource", null)
        val campaign = StorageUtils.getStringSync("campaign", null)
        val timestamp = System.currentTimeMillis() / 1000
        // The web login signature has no account fields, only timestamp, KEY and the given game
        // ID, e.g. md5Hex("12345" + KEY + "g").
        val md5 = md5Hex(timestamp.toString() + KEY + gameId)
        val os = URLEncoder.encode(Build.VERSION.RELEASE, UTF_8.toString())
        val phone = URLEncoder.encode("", UTF_8.toString())
        val device = URLEncoder.encode(getDeviceName(), UTF_8.toString())
        val sdk = getSdkVersionTag()
        val apk = StorageUtils.getStringSync("ApkVersion", null)
        val app = appContext.applicationContext as SSGApplication
        // The host depends on the application's debug flag; the cast requires the application
        // class to be SSGApplication. Stored values are interpolated without encoding, so a
        // missing one appears as the text null.
        val baseUrl = if (app.mIsDebug) "https://mmm-ts.login-portal.example" else "https://mmm.login-portal.example"
        return android.net.Uri.parse(
            "$baseUrl/auth/login?GameID=$gameId&Platform=1&AppName=$sdkMode"
                    + "&AppsflyerId=$appsflyerId&AppsflyerMediaSource=$mediaSource"
                    + "&AppsflyerCampaign=$campaign&timecall=$timestamp&sign=$md5"
                    + "&OsVersion=$os&PhoneID=$phone&PhoneModel=$device"
                    + "&SdkNo=$sdk&ApkNo=$apk"
        )
    }

    /**
     * Used as a function value: given the stored GameID, it writes the Guid to keep into the
     * shared reference, e.g. guid "abc" becomes "G.abc" when the GameID is "NAS".
     */
    private class GuidNameSetter(private val guidRef: Ref.ObjectRef<String>, private val desc: Desc) : (String) -> Unit {
        override fun invoke(result: String) {
            guidRef.element = if (result == "NAS") ("G." + desc.guid) else desc.guid
        }
    }

    // Guid 依 GameID 決定（GuidNameSetter：GameID 為 "NAS" 時加上 "G." 前綴）
    suspend fun saveLoginData(desc: Desc, guidRef: Ref.ObjectRef<String> = Ref.ObjectRef<String>().also {
        GuidNameSetter(it, desc)(StorageUtils.getStringSync("GameID", null))
    }) {
        // LoginType and PartnerID both receive partnerID.
        StorageUtils.storeString("LoginType", desc.partnerID)
        javaClass
        StorageUtils.storeString("Guid", guidRef.element)
        StorageUtils.storeString("RecoveryID", desc.recoveryID)
        StorageUtils.storeString("Token", desc.token)
        StorageUtils.storeString("PartnerID", desc.partnerID)
        StorageUtils.storeString("PartnerName", desc.partnerName)
        StorageUtils.storeString("SGAccID", desc.sgAccID.toString())
        StorageUtils.storeString("Float_Acc", desc.float_Acc)
        StorageUtils.storeString("Float_Order", desc.float_Order)
        StorageUtils.storeString("Float_Service", desc.float_Service)
        StorageUtils.storeString("Float_Fans", desc.float_Fans)
        StorageUtils.storeString("Float_News", desc.float_News)
        StorageUtils.storeString("Float_Award", desc.float_Award)
        StorageUtils.storeString("Float_Award_Hami", desc.float_Award_Hami)
        StorageUtils.storeString("CreateDate", desc.createDate)
        StorageUtils.storeString("LastLogin", desc.lastLogin)
        StorageUtils.storeString("UID", desc.uid)
        StorageUtils.storeString("AccID", desc.accID)
        StorageUtils.storeString("AccWSGFlag", desc.accWSGFlag)
        StorageUtils.storeString("ProjectID", desc.projectID)
        StorageUtils.storeString("SocialLoginStatus", desc.socialLoginStatus.toString())
        javaClass
        // The login flag is written only after every account field above.
        StorageUtils.storeBoolean("SdkLogin", true)
    }

    companion object {
        // 請求簽章用的金鑰
        private const val KEY = "YOUR_SIGN_KEY"

        /**
         * Hashes the UTF-8 bytes of the input; any failure returns an empty string rather than
         * throwing.
         */
        fun md5Hex(input: String): String {
            return try {
                val digest = MessageDigest.getInstance("md5")
                val bytes = digest.digest(input.toByteArray(Charsets.UTF_8))
                val sb = StringBuilder()
                // %02X on a Byte formats the unsigned value, so a byte of -1 becomes "FF" and each
                // byte gives exactly two digits. The result is then lowercased to 32 hex
                // characters.
                for (b in bytes) sb.append(String.format("%02X", b))
                sb.toString().lowercase(Locale.getDefault())
            } catch (e: Exception) {
                ""
            }
        }
    }

        /**
         * partnerID is lowercased into the event name, e.g. "Google" logs "Login_google". A
         * "Total_login" event is always logged too, and the same uid is set as the user ID in
         * Firebase Analytics, AppsFlyer and Facebook App Events.
         */
        fun trackLogin(desc: Desc) {
            val partner = desc.partnerID.lowercase()
            val eventName = "Login_$partner"
            EventManager.logEvent(eventName, hashMapOf("params" to eventName))
            EventManager.logEvent("Total_login", mapOf("params" to "Total_login"))
            val uid = desc.uid
            EventManager.firebaseAnalytics.setUserId(uid)
            AppsFlyerLib.getInstance().setCustomerUserId(uid)
            AppEventsLogger.setUserID(uid)
        }

        /**
         * Writes the bitmap as a full-quality JPEG into MediaStore and returns true only when the
         * insert, stream and write all succeed. Every exception yields false.
         */
        fun saveScreenshot(bitmap: Bitmap, context: Context): Boolean {
            val values = ContentValues()
            val androidVer = Build.VERSION.SDK_INT
            val resolver = context.contentResolver
            var uri: android.net.Uri? = null
            return try {
                val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
                // The name has minute resolution, so two screenshots taken in the same minute get
                // the same display name.
                val timestamp = SimpleDateFormat("dd-MM-yy_HH_mm", Locale.getDefault()).format(Date())
                val fileName = "screenshot-$appName-$timestamp.jpg"
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // On Android 10 and later the file goes to DCIM and is marked pending, hiding it
                // from other apps until the write finishes.
                if (androidVer >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                    values.put(MediaStore.Images.Media.IS_PENDING, 1)
                }
                // insert returns null on failure, and a null output stream also throws, so both
                // fall to the catch and return false.
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: throw IOException("MediaStore insert failed")
                resolver.openOutputStream(uri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    it.flush()
                } ?: throw IOException("No output stream for $uri")
                // Clearing IS_PENDING publishes the finished image; older versions have no pending
                // state to clear.
                if (androidVer >= Build.VERSION_CODES.Q) {
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    uri?.let { resolver.update(it, values, null, null) }
                }
                true
            } catch (e: Exception) {
                e.message
                false
            }
        }

        /**
         * Capitalises the first letter and avoids repeating the manufacturer. The contains check
         * is case-sensitive, e.g. manufacturer "acme" with model "X1" gives "Acme X1", while model
         * "acme X1" gives "Acme X1" alone.
         */
        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.contains(manufacturer)) {
                if (model.isNotEmpty()) {
                    model[0].uppercaseChar().toString() + model.substring(1)
                } else {
                    ""
                }
            } else {
                val m = manufacturer[0].uppercaseChar().toString() + manufacturer.substring(1)
                "$m $model"
            }
        }

        /**
         * Expects the stored SdkVersion to hold a colon before its first underscore, e.g.
         * "a:1.2_x" becomes "G_1.2". With no colon, indexing [1] throws.
         */
        fun getSdkVersionTag(): String {
            val version = StorageUtils.getStringSync("SdkVersion", "")
            return "G_" + version.split("_")[0].split(":")[1]
        }
}
