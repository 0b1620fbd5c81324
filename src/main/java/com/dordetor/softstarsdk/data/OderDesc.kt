package com.dordetor.softstarsdk.data

/**
 * All fields are required, and data-class equality compares every field, including sign.
 */
data class OderDesc(
    val PayType: String,
    val Uid: Long,
    val GameID: String,
    val OrderID: String,
    val FacPayID: String,
    val PartnerID: String,
    val timecall: Long,
    val sign: String,
    val GoogleKey: String
)
