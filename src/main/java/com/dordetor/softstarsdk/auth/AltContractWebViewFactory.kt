/*
 * Creates a WebView that loads SdkManager.userContractURL, and its plain WebViewClient keeps
 * followed links inside the view.
 */
package com.dordetor.softstarsdk.auth

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dordetor.softstarsdk.SdkManager

internal val AltContractWebViewFactory = factory@{ context: Context ->
    return@factory WebView(context).apply {
        webViewClient = WebViewClient()
        loadUrl(SdkManager.userContractURL)
    }
}
