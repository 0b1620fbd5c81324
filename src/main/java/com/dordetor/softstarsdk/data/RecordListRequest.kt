package com.dordetor.softstarsdk.data

import com.google.gson.annotations.SerializedName

/**
 * 查詢紀錄
 */
data class RecordListRequest(
    @SerializedName("AccID") val accID: String,
    @SerializedName("Uid") val uid: String,
    @SerializedName("Token") val token: String,
    val timecall: Long,
    val sign: String,
    @SerializedName("GameID") val gameID: String
)
