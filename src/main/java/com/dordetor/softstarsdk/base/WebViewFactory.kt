/*
 * Creates a fresh WebView bound to the given Context on every invocation and never reuses one.
 */
package com.dordetor.softstarsdk.base

import android.content.Context
import android.webkit.WebView

class WebViewFactory: (Context) -> WebView  {

    override fun invoke(context: Context): WebView {
        return WebView(context)
    }
}
