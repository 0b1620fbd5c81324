/*
 * Backs a customer-service screen by resolving picked file names, holding images to attach, and
 * building signed calls to list records, fetch one record and submit feedback. Each network method
 * reads account ID, UID, token and game ID from StorageUtils at call time, stamps the current
 * epoch second, signs them with md5Hex and returns the API's Deferred unawaited. Images collect in
 * the shared list until submitFeedback sends them, and reset empties it.
 */
package com.dordetor.softstarsdk.customer

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.data.ByteArrayWrapper
import com.dordetor.softstarsdk.data.RecordListRequest
import com.dordetor.softstarsdk.network.RetrofitClient

import java.security.MessageDigest
import java.util.Locale

import kotlinx.coroutines.Deferred

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class CustomerServiceRepository {
    /**
     * Reads the display name of a content URI from the first row of a resolver query; returns an
     * empty string when there is no cursor, no row or no DISPLAY_NAME column.
     */
    fun getFileName(activity: CustomerServiceActivity, uri: Uri): String {
        val contentResolver: ContentResolver = activity.contentResolver
        val cursor = contentResolver.query(uri, null, null, null, null)
        var fileName = ""

        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (columnIndex != -1) {
                    fileName = it.getString(columnIndex) // 檔案名稱
                }
            }
        }
        return fileName
    }

    private val _images = mutableListOf<ByteArrayWrapper>()

    /**
     * Returns the same backing list, not a copy, so items callers add here are what submitFeedback
     * uploads.
     */
    val images: MutableList<ByteArrayWrapper> get() = _images

    companion object {
        /**
         * Hashes the UTF-8 bytes of input and renders the 16-byte digest as 32 lowercase hex
         * characters; any failure yields an empty string instead of throwing.
         */
        private fun md5Hex(input: String): String {
            return try {
                val md = MessageDigest.getInstance("md5")

                // 將輸入字串轉換為位Array
                val hashBytes = md.digest(input.toByteArray())

                // 將位Array轉換為十六進制字串
                val hexString = StringBuilder()
                for (b in hashBytes) {
                    // %02X on a Byte prints negative values as unsigned, so byte -1 becomes FF and
                    // 10 becomes 0A, always two digits.
                    hexString.append(String.format("%02X", b))
                }
                hexString.toString().lowercase(Locale.getDefault()) // 返回小寫的 MD5 字串
            } catch (e: Exception) {
                ""
            }
        }
    }

        /**
         * Fetches one service record by ID; the sign covers account ID, UID, a fixed key,
         * timestamp and token concatenated in that order.
         */
        fun fetchRecordContent(recordId: Long) : Deferred<ResponseBody> {
            val AccID = StorageUtils.getStringSync("AccID", null)
            val Uid = StorageUtils.getStringSync("UID", null)
            val Token = StorageUtils.getStringSync("Token", null)

            // Whole seconds since the epoch: 12345999 ms becomes 12345, so two calls within the
            // same second share a timecall.
            val timecall = System.currentTimeMillis() / 1000
            val sign = md5Hex(AccID + Uid + "YOUR_SECRET_KEY" + timecall + Token)
            val gameID = StorageUtils.getStringSync("GameID", null)

            val deferred = RetrofitClient.apiService.getServiceRecordContent(
                AccID,
                Uid,
                Token,
                timecall,
                sign,
                gameID,
                recordId
            )
            return deferred
        }

        /**
         * Lists service records using the same credentials and signature scheme as
         * fetchRecordContent, without a record ID.
         */
        fun fetchRecordList() : Deferred<ResponseBody>{
                val AccID = StorageUtils.getStringSync("AccID", null)
                val Uid = StorageUtils.getStringSync("UID", null)
                val Token = StorageUtils.getStringSync("Token", null)

                val timecall = System.currentTimeMillis() / 1000
                val sign = md5Hex(AccID + Uid + "YOUR_SECRET_KEY" + timecall + Token)
                val gameID = StorageUtils.getStringSync("GameID", null)

                val request = RecordListRequest(
                    accID = AccID,
                    uid = Uid,
                    token = Token,
                    timecall = timecall,
                    sign = sign,
                    gameID = gameID
                )
                val deferred = RetrofitClient.apiService.getServiceList(
                    accID = request.accID,
                    uid = request.uid,
                    token = request.token,
                    timecall = request.timecall,
                    sign = request.sign,
                    gameID = request.gameID
                )
                return deferred
        }

    /**
     * Sends a feedback ticket as multipart text fields plus one part per held image; the images
     * list is read but not cleared, so later calls resend it until reset.
     */
    fun submitFeedback(
        snid: String,
        sortName: String,
        subject: String,
        problemDescription: String,
    ):Deferred<ResponseBody> {
                val AccID = StorageUtils.getStringSync("AccID", null)
                val Uid = StorageUtils.getStringSync("UID", null)
                val Token = StorageUtils.getStringSync("Token", null)

                val timecall = System.currentTimeMillis() / 1000
                val sign = md5Hex(AccID + Uid + "YOUR_SECRET_KEY" + timecall + Token)
                val gameID = StorageUtils.getStringSync("GameID", null)
                val serverID = StorageUtils.getStringSync("ServerID", null)

                // 創建 MultipartBody.Part 來包含圖片
                val imageParts = mutableListOf<MultipartBody.Part>()

                // Each image is labelled image/jpeg whatever its real format and sent under the
                // repeated field name UploadImg[], so several files share one key.
                images.forEach { wrapper ->
                    val byteArray = wrapper.byteArray
                    // 創建 RequestBody，適用於圖像文件
                    val requestBody = byteArray.toRequestBody(
                        "image/jpeg".toMediaTypeOrNull(),
                        0,
                        byteArray.size
                    )

                    // 創建 MultipartBody.Part
                    val imagePart = MultipartBody.Part.createFormData(
                        "UploadImg[]",  // API 期望的欄位名稱
                        wrapper.fileName,  // 圖片檔案名稱
                        requestBody
                    )
                    imageParts.add(imagePart)
                }

                // Sort maps the category label to a numeric code; for example 帳號相關 becomes 3, and
                // any unlisted label falls back to 0, the same code as 其他問題.
                val params = mapOf(
                    "AccID" to AccID.toRequestBody(MultipartBody.FORM),
                    "Uid" to Uid.toRequestBody(MultipartBody.FORM),
                    "Token" to Token.toRequestBody(MultipartBody.FORM),
                    "timecall" to timecall.toString().toRequestBody(MultipartBody.FORM),
                    "sign" to sign.toRequestBody(MultipartBody.FORM),
                    "GameID" to gameID.toRequestBody(MultipartBody.FORM),
                    "ServerID" to serverID.toRequestBody(MultipartBody.FORM),
                    "Subject" to subject.toRequestBody(MultipartBody.FORM),
                    "Content" to problemDescription.toRequestBody(MultipartBody.FORM),
                    "Sort" to when (sortName) {
                        "其他問題" -> "0"
                        "儲值" -> "1"
                        "活動獎勵" -> "2"
                        "帳號相關" -> "3"
                        "遊戲問題" -> "4"
                        "BUG" -> "5"
                        "檢舉" -> "6"
                        else -> "0"
                    }.toRequestBody(MultipartBody.FORM)
                )

                // The returned Deferred is not awaited here; the caller must await it to get the
                // response or failure.
                val deferred = RetrofitClient.apiService.submitFeedback(
                    snid = snid,
                    params = params,
                    imageParts = imageParts
                )
                return deferred
    }

    /**
     * Empties the held images so the next submission starts with no attachments.
     */
    fun reset() {
        images.clear()
    }
}
