/*
 * Builds a WebView for an AndroidView factory that opens SdkManager.userContractURL, and its plain
 * WebViewClient keeps navigation in the view.
 */
package com.dordetor.softstarsdk.auth

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dordetor.softstarsdk.SdkManager

internal val ContractWebViewFactory = factory@{ context: Context ->
    return@factory WebView(context).apply {
        webViewClient = WebViewClient()
        loadUrl(SdkManager.userContractURL)
    }
}
