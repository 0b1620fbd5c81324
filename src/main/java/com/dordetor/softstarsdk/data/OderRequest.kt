package com.dordetor.softstarsdk.data

import com.google.gson.annotations.SerializedName

/**
 * 建立訂單
 */
data class OderRequest(
    @SerializedName("Uid") val uid: String,
    @SerializedName("GameID") val gameID: String,
    @SerializedName("ChannelID") val channelID: String,
    @SerializedName("ServerID") val serverID: String,
    val chaname: String?,
    @SerializedName("CardPayID") val cardPayID: String,
    val timecall: Long,
    val sign: String,
)
