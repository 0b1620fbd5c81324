package com.dordetor.softstarsdk.order

import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.data.OrderInfoRequest
import com.dordetor.softstarsdk.network.RetrofitClient

import java.security.MessageDigest
import java.util.Locale

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody

/**
 * Builds the order-list request from stored account values and returns the pending network call
 * without waiting for it. The sign is a lowercase hex MD5 of the account ID, UID, a fixed key, the
 * timestamp in seconds and the token, in that order.
 */
class OrderInfoRepository {

		fun fetchOrderList() : Deferred<ResponseBody> {
			// 計算 sign 並建立 request
			val gameID = StorageUtils.getStringSync("GameID", null)
			val accID = StorageUtils.getStringSync("AccID", null)
			val uid = StorageUtils.getStringSync("UID", null)
			val payTag = StorageUtils.getStringSync("PayTag", null)
			// Any PayTag other than "G", including a missing one, is sent as "APK".
			val cardID = if (payTag == "G") "Google" else "APK"
			val token = StorageUtils.getStringSync("Token", null)

			// 生成 timecall（秒）
			val timecall = System.currentTimeMillis() / 1000

			// Kotlin turns a null String? in this concatenation into the text "null", so missing
			// stored values still produce a sign.
			val baseString = accID + uid +
				"ORDER_SIGN_KEY_PLACEHOLDER" + timecall + token
			val sign = try {
				val digest = MessageDigest.getInstance("md5")
				val bytes = digest.digest(baseString.toByteArray(Charsets.UTF_8))
				// Each byte becomes two hex digits before lowercasing, so the 16-byte digest gives
				// 32 characters.
				bytes.joinToString("") { String.format("%02X", it) }.lowercase(Locale.getDefault())
			} catch (_: Exception) {
				""
			}

			val body = OrderInfoRequest(
				gameID = gameID,
				accID = accID,
				uid = uid,
				cardID = cardID,
				token = token,
				timecall = timecall,
				sign = sign
			)
			body.toString()

			// The caller must await the Deferred to get the response body.
			return RetrofitClient.apiService.getOrderList(
				body.gameID,
				body.accID,
				body.uid,
				body.cardID,
				body.token,
				body.timecall,
				body.sign
			)
		}
}
