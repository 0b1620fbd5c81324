package com.dordetor.softstarsdk.data

/**
 * 紀錄物件
 */
data class RecordListData(
    val nid: Long,
    val Sort: String,
    val SortName: String,
    val Subject : String,
    val Status: String,
    val CreateDate: String
)
