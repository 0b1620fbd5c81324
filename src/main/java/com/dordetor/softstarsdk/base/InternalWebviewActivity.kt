/*
 * Opens a full-screen WebView on a URL from the intent, preferring the String extra over the Uri
 * extra.
 */
package com.dordetor.softstarsdk.base

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat

/**
 * 無法開啟 Custom Tab 時使用的內嵌網頁：顯示 String extra "TermsUrl"(條款) 或 Uri extra "ReBindUrl"(換綁) 的頁面。
 */
class InternalWebviewActivity : ComponentActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("TermsUrl")
            ?: IntentCompat.getParcelableExtra(intent, "ReBindUrl", Uri::class.java)?.toString()
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // With neither extra present, the activity shows an empty WebView.
        if (url != null) webView.loadUrl(url)
    }
}
