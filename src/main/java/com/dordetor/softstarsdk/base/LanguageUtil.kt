/*
 * Returns the first locale of the context's configuration as a language tag.
 */
package com.dordetor.softstarsdk.base

import android.content.Context

object LanguageUtil {
    // 取得裝置目前的語系，例如 "zh-TW"
    fun getLanguage(context: Context): String =
        context.resources.configuration.locales[0].toLanguageTag()
}
