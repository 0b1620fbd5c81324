/*
 * An update callback of type (WebView) -> Unit that leaves the WebView untouched.
 */
package com.dordetor.softstarsdk.base

import android.webkit.WebView

class WebViewUpdateAction: (WebView) -> Unit {

    override fun invoke(webView: WebView) {
    }
}
