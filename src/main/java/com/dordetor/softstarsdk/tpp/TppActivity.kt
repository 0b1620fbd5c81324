/*
 * Hosts a payment web page in a WebView and passes its outcome to SdkManager.callback. onCreate
 * reads productId and vendOderId from the launch intent and account values from StorageUtils. It
 * signs them with MD5 and loads the payment page with all of them as query parameters. The page
 * reports back by calling objResult.showResult with Base64-encoded JSON, which fires the success
 * or failure callback and shows a dialog whose OK button closes the activity. Links that are not
 * http or https are handed to other apps, with a store listing as the fallback.
 */
package com.dordetor.softstarsdk.tpp

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dordetor.softstarsdk.R
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.base.StorageUtils
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale
import okhttp3.HttpUrl
import org.json.JSONObject

class TppActivity : AppCompatActivity() {

    private val repository: TppRepository = TppRepository()

    private var webView: WebView? = null

    private lateinit var productId: String
    private lateinit var vendOderId: String

    /**
     * Bridge object exposed to page script under the name objResult; it holds the activity as its
     * context so it can show dialogs and finish it.
     */
    open class objResult(private val context: Context) {

        /**
         * JavascriptInterface calls arrive off the main thread, so the dialog is posted to the UI
         * thread; if the context is not an AppCompatActivity, nothing is shown.
         */
        fun showAlertOnUiThread(title: String, message: String) {
            (context as? AppCompatActivity)?.runOnUiThread {
                showAlert(title, message)
            }
        }

        /**
         * The dialog cannot be dismissed by back or outside taps; its only button finishes the
         * activity, which ends the purchase screen.
         */
        private fun showAlert(title: String, message: String) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK") { _, _ ->
                    (context as? AppCompatActivity)?.finish()
                }
            val alert = builder.create()
            alert.show()
        }

        @SuppressLint("NewApi")
        @JavascriptInterface
        fun showResult(base64Encoded: String?) {
            // The page passes JSON such as {"auth":"1","desc":"..."} encoded as Base64, decoded
            // here as UTF-8 text.
            val decodedBytes = Base64.decode(base64Encoded, Base64.DEFAULT)
            val decodedString = String(decodedBytes, StandardCharsets.UTF_8)

            try {
                val jsonObject = JSONObject(decodedString)
                jsonObject.toString()

                val title: String
                // Only an auth value of exactly "1" counts as success; any other value takes the
                // failure path, and desc becomes both the callback text and the dialog message.
                if (jsonObject.getString("auth") == "1") {
                    title = "購買成功"
                    SdkManager.callback?.onPurchaseSuccess(jsonObject.getString("desc"))
                } else {
                    title = "購買失敗"
                    SdkManager.callback?.onPurchaseFailure(jsonObject.getString("desc"))
                }

                // A missing auth or desc key throws JSONException inside the try, so in that case
                // neither a callback nor the dialog happens.
                showAlertOnUiThread(title, jsonObject.getString("desc"))

            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContentView(R.layout.a)
        
        webView = findViewById(R.id.b)
        // The cancel button reports a cancel through the callback before closing, so the caller
        // hears of every exit made this way.
        findViewById<Button>(R.id.a)?.setOnClickListener {
            SdkManager.callback?.onPurchaseCancel("取消購買")
            finish()
        }

        // When an extra is absent, as vendOderId is with the two-argument buyMyCard, toString on
        // the null result gives the text "null", and that text is sent as chaname.
        productId = intent.getStringExtra("productId").toString()
        vendOderId = intent.getStringExtra("vendOderId").toString()

        webView?.apply {

            clearCache(true)        //清除快取
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            // JavaScript must be on for the page to call the objResult bridge registered just
            // below.
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            addJavascriptInterface(objResult(this@TppActivity), "objResult")


            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {
                private var packageName: String? = null
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    // Web URLs stay in the WebView by returning false; every other scheme is
                    // launched as an external intent, and true is returned even when launching
                    // fails.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false
                    }

                    try {
                        val intent: Intent =
                            if (url.startsWith("intent://")) {
                                val intentUri: Intent = Intent.parseUri(
                                    url,
                                    Intent.URI_INTENT_SCHEME
                                )
                                packageName = intentUri.getPackage()
                                intentUri
                            } else {
                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            }
                        startActivity(intent)
                    } catch (e: Exception) {
                        // With a known package, the store app's listing is tried first and then
                        // the store web page; without one, the exception message is shown as a
                        // toast.
                        if (packageName != null) {
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$packageName")
                                    )
                                )
                            } catch (ee: ActivityNotFoundException) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW, Uri.parse(
                                            "https://play.google.com/store/apps/details?id=$packageName"
                                        )
                                    )
                                )
                            }
                        } else {
                            Toast.makeText(
                                this@TppActivity,
                                e.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String) {
                    if (url.contains("http://pay.example/pay/google/askpay")) {
                    }
                    super.onPageFinished(view, url)
                }

            } // webViewClient

            with(repository) {
                val uid = StorageUtils.getStringSync("UID", "")
                val gameId = StorageUtils.getStringSync("GameID", "")
                // Seconds since the epoch; the same timeCall value goes into both the signed
                // string and the timecall parameter.
                val timeCall = System.currentTimeMillis() / 1000
                val token = StorageUtils.getStringSync("Token", "")
                val payTag = StorageUtils.getStringSync("PayTag", "")
                val serverId = StorageUtils.getStringSync("ServerID", "")

                // 生成 sign
                val str = "${uid}YOUR_SIGN_KEY${gameId}$timeCall${payTag}"
                // The signed string joins uid, a fixed key, gameId, timeCall and payTag with no
                // separators. The 16-byte digest becomes 32 lowercase hex digits, for example byte
                // 0x0A becomes "0A" and then "0a". If the digest fails, sign is sent empty.
                val md5Hash = try {
                    MessageDigest.getInstance("md5")
                        .digest(str.toByteArray())
                        .joinToString("") { "%02X".format(it) }
                        .lowercase(Locale.getDefault())
                } catch (e: Exception) {
                    ""
                }

                // timeCall is a Long, so each value is turned into text with toString when it is
                // added as a query parameter.
                val params = mapOf(
                    "Uid" to uid,
                    "GameID" to gameId,
                    "ChannelID" to payTag,
                    "ServerID" to serverId,
                    "chaname" to vendOderId,
                    "PaySite" to "Mobile",
                    "timecall" to timeCall,
                    "Token" to token,
                    "CardPayID" to productId,
                    "sign" to md5Hash
                )
                // Only the encoded query of the built URL is used, so addQueryParameter serves to
                // percent-encode each key and value; for example, a space becomes %20.
                val urlBuilder = HttpUrl.Builder()
                    .scheme("https")
                    .host("www.example.com") // 这里的主机不会被使用
                params.forEach { (key, value) ->
                    urlBuilder.addQueryParameter(key, value.toString())
                }
                // encodedQuery is non-null here because ten parameters were added; the loaded page
                // later answers through objResult.showResult.
                loadUrl("https://pay-test.example/mobile_main/?${urlBuilder.build().encodedQuery!!}")
            }


        }
    }

}
