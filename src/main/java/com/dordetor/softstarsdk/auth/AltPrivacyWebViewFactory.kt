/*
 * Creates a WebView that loads SdkManager.privacyUrl, and its plain WebViewClient keeps followed
 * links inside the view.
 */
package com.dordetor.softstarsdk.auth

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dordetor.softstarsdk.SdkManager

internal val AltPrivacyWebViewFactory = factory@{ context: Context ->
    return@factory WebView(context).apply {
        webViewClient = WebViewClient()
        loadUrl(SdkManager.privacyUrl)
    }
}
