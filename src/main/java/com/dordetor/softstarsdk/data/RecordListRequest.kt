package com.dordetor.softstarsdk.data

/**
 * 查詢紀錄
 */
data class RecordListRequest(
    val AccID: String,
    val Uid: String,
    val Token: String,
    val timecall: Long,
    val sign: String,
    val GameID: String
)
