/*
 * Passes the session id as a decimal string, the contact name and info, and the input text as read
 * at call time to the view model's sendPost.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.MutableState

/** 透過 ViewModel 送出會話編號、聯絡資料與輸入內容 */
internal suspend fun customerServiceSendPost(
    activity: CustomerServiceActivity,
    sessionId: Long,
    contactName: String,
    contactInfo: String,
    inputText: MutableState<String>
) {
    activity.customerServiceViewModel.sendPost(
        sessionId.toString(),
        contactName, contactInfo, inputText.value
    )
}
