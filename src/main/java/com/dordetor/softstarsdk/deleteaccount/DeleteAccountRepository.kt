/*
 * Clears the stored login data and builds the signed account-deletion request.
 * requestAccountDeletion reads the stored IDs and token, signs them with an MD5 digest, and
 * returns the API's deferred response. cleanAccountInformation resets the login flag and blanks
 * those same keys, so requests that use the stored values should run before it.
 */
package com.dordetor.softstarsdk.deleteaccount

import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.network.RetrofitClient
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody

class DeleteAccountRepository {
    suspend fun cleanAccountInformation() {
        StorageUtils.storeBoolean("SdkLogin", false)
        StorageUtils.storeString("Guid", "")
        StorageUtils.storeString("Token", "")
        StorageUtils.storeString("UID", "")
        StorageUtils.storeString("AccID", "")
        StorageUtils.getSdkLoginSync(false)
    }

    companion object {
        private val SIGNATURE_FACTOR = "YOUR_SIGNATURE_KEY"

        fun requestAccountDeletion(): Deferred<ResponseBody> {
            val gameId = StorageUtils.getStringSync("GameID", null)
            val accountId = StorageUtils.getStringSync("AccID", null)
            val uid = StorageUtils.getStringSync("UID", null)
            // The time is in whole seconds since the epoch, and this one value is both signed and
            // sent.
            val timestamp = System.currentTimeMillis() / 1000
            val token = StorageUtils.getStringSync("Token", null)

            // Lower-case hex MD5 of the request fields and the signing key
            var signature = ""
            // A missing stored value becomes the text "null" in this template, so a signature is
            // still produced.
            val kString = "$accountId$uid$SIGNATURE_FACTOR$timestamp$token"
            try {
                val digest = MessageDigest.getInstance("md5")
                val bytes = digest.digest(kString.toByteArray())
                val sb = StringBuilder()
                for (b in bytes) {
                    // Each byte becomes two upper-case hex digits, so byte -1 gives "FF" and a
                    // 16-byte digest yields 32 characters.
                    sb.append(String.format("%02X", *arrayOf<Any?>(b)))
                }
                signature = sb.toString().lowercase(Locale.getDefault())
            }
            catch (_: Exception) { }

            return RetrofitClient.apiService.deleteAccount(
                gameId, accountId, uid, timestamp, token, signature
            )
        }
    }
}
