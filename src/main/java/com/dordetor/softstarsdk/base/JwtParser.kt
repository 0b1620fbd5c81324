/*
 * Decodes the middle segment of a dot-separated JWT into a JSONObject, reading it as URL-safe
 * Base64 text in the platform default charset; returns null for fewer than two segments or any
 * decoding or parsing error.
 */
package com.dordetor.softstarsdk.base

import android.util.Base64

import java.nio.charset.Charset

import org.json.JSONObject

object JwtParser {

    fun decodePayload(idToken: String): JSONObject? {
        try {
            val parts = idToken.split(".")
            if (parts.size < 2) {
                // JWT 字串至少需要 header 與 payload 兩個部分，否則無效
                return null
            }

            val payload = parts[1]
            val decodedBytes = Base64.decode(
                payload,
                Base64.URL_SAFE
            )
            val decodedString = String(decodedBytes, Charset.defaultCharset())

            return JSONObject(decodedString)

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
