package com.dordetor.softstarsdk.data

import com.google.gson.annotations.SerializedName

/**
 * 查詢訂單
 */
data class OrderInfoRequest(
    @SerializedName("GameID") val gameID: String,
    @SerializedName("AccID") val accID: String,
    @SerializedName("Uid") val uid: String,
    @SerializedName("CardID") val cardID: String,
    @SerializedName("Token") val token: String,
    val timecall: Long,
    val sign: String
)
