/*
 * Robolectric tests of the card purchase screen that SdkManager.tppClient.buyMyCard opens, run
 * against the stub server. setUp initializes the SDK, signs in a new server account, asks to buy
 * "card150" with "vend-7" and keeps the activity that results as tpp. Each test then works through
 * that activity: it reads the URL its WebView (R.id.b) loaded, sends a page result through the
 * "objResult" JavaScript bridge, or clicks R.id.a. It then checks the SDK callbacks, the latest
 * AlertDialog and whether the activity is finishing.
 */
package com.dordetor.softstarsdk.tpp

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dordetor.softstarsdk.R
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.SdkRule
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.callbacks
import com.dordetor.softstarsdk.initSdk
import com.dordetor.softstarsdk.launchStarted
import com.dordetor.softstarsdk.server
import com.dordetor.softstarsdk.signIn
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TppTest {
    @get:Rule val sdk = SdkRule()

    private lateinit var tpp: Activity

    @Before
    fun setUp() {
        initSdk()
        signIn(server.addAccount())
        // The activity passed here only hosts the call; the tests drive the activity returned by
        // launchStarted.
        SdkManager.tppClient.buyMyCard(Robolectric.setupActivity(Activity::class.java), "card150", "vend-7")
        launchStarted().onActivity { tpp = it }
    }

    /** The page's result, as the pay page hands it to the objResult bridge. */
    private fun pageResult(json: String) {
        val bridge = shadowOf(tpp.findViewById<WebView>(R.id.b)).getJavascriptInterface("objResult") as TppActivity.objResult
        // The JSON is sent Base64-encoded, because showResult takes it in that form.
        bridge.showResult(Base64.encodeToString(json.toByteArray(), Base64.DEFAULT))
    }

    /**
     * Title and message are joined with "|", so a success dialog reads "購買成功|SS00000042".
     */
    private fun dialogText() = (ShadowDialog.getLatestDialog() as AlertDialog).let { d ->
        listOf(d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text, d.findViewById<TextView>(android.R.id.message)!!.text)
            .joinToString("|")
    }

    @Test
    fun buyMyCardLoadsSignedPayUrlAndReportsSuccess() {
        val url = Uri.parse(shadowOf(tpp.findViewById<WebView>(R.id.b)).lastLoadedUrl)
        val uid = StorageUtils.getStringSync("UID", "")
        val payTag = StorageUtils.getStringSync("PayTag", "")
        // The five query parameters are read in this order, so Uid must equal the stored UID and
        // ChannelID the stored PayTag.
        assertEquals(listOf(uid, "A1", payTag, "vend-7", "card150"),
            listOf("Uid", "GameID", "ChannelID", "chaname", "CardPayID").map { url.getQueryParameter(it) })
        // The expected sign is the MD5 of Uid, "YOUR_SIGN_KEY", GameID, timecall and PayTag in
        // that order, written as lowercase hex; "%02x" turns the 16 digest bytes into 32
        // characters.
        val sign = MessageDigest.getInstance("md5").digest("${uid}YOUR_SIGN_KEYA1${url.getQueryParameter("timecall")}$payTag".toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertEquals(sign, url.getQueryParameter("sign"))
        pageResult("""{"auth":"1","desc":"SS00000042"}""")
        assertEquals(listOf("onPurchaseSuccess:SS00000042"), callbacks)
        assertEquals("購買成功|SS00000042", dialogText())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Runs the work queued on the main thread, so isFinishing reflects the effect of the
        // button click.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tpp.isFinishing)
    }

    @Test
    fun failedPageResultReportsFailure() {
        pageResult("""{"auth":"0","desc":"點數卡密碼錯誤"}""")
        assertEquals(listOf("onPurchaseFailure:點數卡密碼錯誤"), callbacks)
        assertEquals("購買失敗|點數卡密碼錯誤", dialogText())
    }

    @Test
    fun cancelButtonGivesPurchaseCancel() {
        // R.id.a cancels without any page result, and the expected message is "取消購買".
        tpp.findViewById<Button>(R.id.a)!!.performClick()
        assertEquals(listOf("onPurchaseCancel:取消購買"), callbacks)
        assertTrue(tpp.isFinishing)
    }
}
