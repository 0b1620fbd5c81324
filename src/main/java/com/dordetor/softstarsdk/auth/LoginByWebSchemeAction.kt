package com.dordetor.softstarsdk.auth

import android.content.Context
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.dordetor.softstarsdk.base.StorageUtils

internal class LoginByWebSchemeAction (
    private val activity: LoginActivity,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(schemeResult: String) {
        // The login uri needs the stored id: read once, on the clicking (main) thread, so the toast
        // below can show.
        StorageUtils.getStringSync("GameID", null).let { idResult ->
            val uri = activity.authViewModel.repository.buildLoginUri(idResult, schemeResult)
            val builder = CustomTabsIntent.Builder().apply {
                setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                setUrlBarHidingEnabled(true)
            }
            val customTabsIntent = builder.build()
            try {
                customTabsIntent.launchUrl(context, uri)
            } catch (error: Exception) {
                error.toString()
                // A "No Activity found" failure means nothing can open the url, so the toast
                // suggests installing a browser. Other failures show the exception message.
                Toast.makeText(context, when {
                    error.toString().contains(
                        "No Activity found to handle Intent"
                    ) -> "無可用瀏覽器，建議下載Chrome以繼續登入。"
                    else -> "登入失敗，錯誤代碼+" + error.message
                }, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
