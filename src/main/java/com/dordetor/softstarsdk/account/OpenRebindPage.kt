/*
 * Builds a rebind URL from the stored GameID, UID and Token, the current time in seconds and an
 * MD5 sign, then opens it in a custom tab. The sign hashes uid, token, timestamp, a fixed key and
 * game id joined in that order. If the custom tab launch throws, the URI is passed to the in-app
 * web view instead, and either way the account info activity finishes afterwards.
 */
package com.dordetor.softstarsdk.account

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.dordetor.softstarsdk.SSGApplication
import com.dordetor.softstarsdk.base.InternalWebviewActivity
import com.dordetor.softstarsdk.base.StorageUtils

import java.security.MessageDigest
import java.util.Locale

internal class OpenRebindPage(private val activity: AccountInfoActivity, private val context: Context) : () -> Unit {
    override fun invoke() {
        val gameId = StorageUtils.getStringSync("GameID", null)
        val uid = StorageUtils.getStringSync("UID", null)
        val token = StorageUtils.getStringSync("Token", null)
        // One value feeds both the sign and the timecall parameter, so the two always agree.
        val timecall = System.currentTimeMillis() / 1000
        // A missing stored value is joined as the text null, in the sign and in the URL alike.
        val signSource = uid + token + timecall + "YOUR_SIGN_KEY" + gameId
        
        // Lowercase hex MD5 of the sign source; empty on failure
        val md5str = try {
            val md5 = MessageDigest.getInstance("md5")
            md5.update(signSource.toByteArray(Charsets.UTF_8))
            val digest = md5.digest()
            buildString {
                for (byte in digest) {
                    // Each byte gives two uppercase hex digits, negative bytes included, and the
                    // 16-byte digest is lowercased to 32 characters.
                    append(String.format("%02X", byte))
                }
            }.lowercase(Locale.getDefault())
        } catch (e: Exception) {
            ""
        }
        
        val appContext = SSGApplication.instance
            ?: throw IllegalStateException("SSGApplication has not been initialized.")
        val isDebug = (appContext.applicationContext as SSGApplication).mIsDebug
        val host = if (isDebug) {
            "https://test.sdk.example"
        } else {
            "https://sdk.example"
        }
        
        val uri = Uri.parse("$host/auth/rebind?GameID=$gameId&Uid=$uid&Token=$token&AppName=appname&timecall=$timecall&sign=$md5str")
        val builder = CustomTabsIntent.Builder()
        builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        builder.setUrlBarHidingEnabled(true)
        val customTabsIntent = builder.build()
        try {
            customTabsIntent.launchUrl(context, uri)
        } catch (e: Exception) {
            // Fall back to the in-app web view when no custom tab can be launched
            val intent = Intent(activity, InternalWebviewActivity::class.java)
            intent.putExtra("ReBindUrl", uri)
            activity.startActivity(intent)
        }
        
        activity.finish()
    }
}
