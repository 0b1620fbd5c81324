package com.dordetor.softstarsdk.data

import com.google.gson.annotations.SerializedName

/**
 * 紀錄物件
 */
data class RecordListData(
    val nid: Long,
    @SerializedName("Sort") val sort: String,
    @SerializedName("SortName") val sortName: String,
    @SerializedName("Subject") val subject : String,
    @SerializedName("Status") val status: String,
    @SerializedName("CreateDate") val createDate: String
)
