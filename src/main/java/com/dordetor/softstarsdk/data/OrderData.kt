package com.dordetor.softstarsdk.data

/**
 * 訂單物件(查詢)
 */
data class OrderData(
    val orderID: String,
    val payDate: String,
    val point: String,
    val serverName: String
)
