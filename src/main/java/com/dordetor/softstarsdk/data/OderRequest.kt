package com.dordetor.softstarsdk.data

/**
 * 建立訂單
 */
data class OderRequest(
    val Uid: String,
    val GameID: String,
    val ChannelID: String,
    val ServerID: String,
    val chaname: String?,
    val CardPayID: String,
    val timecall: Long,
    val sign: String,
)
