package com.dordetor.softstarsdk.data

/**
 * 查詢訂單
 */
data class OrderInfoRequest(
    val GameID: String,
    val AccID: String,
    val Uid: String,
    val CardID: String,
    val Token: String,
    val timecall: Long,
    val sign: String
)
