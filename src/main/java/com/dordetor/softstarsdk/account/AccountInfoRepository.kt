/*
 * On logout, clears the stored login flag and the saved account identifiers.
 */
package com.dordetor.softstarsdk.account

import com.dordetor.softstarsdk.base.StorageUtils

class AccountInfoRepository() {

    // 清除登入狀態與已儲存的帳號資訊
    suspend fun logout() {
        StorageUtils.storeBoolean("SdkLogin", false)

        StorageUtils.storeString("Guid", "")
        StorageUtils.storeString("Token", "")
        StorageUtils.storeString("UID", "")
        StorageUtils.storeString("AccID", "")

        // Runs only after every stored value is cleared, and passes false to match the login flag
        // stored above.
        StorageUtils.getSdkLoginSync(false)
    }

}
