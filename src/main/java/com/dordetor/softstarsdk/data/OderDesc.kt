/*
 * Describes a payment order for Gson, with PascalCase JSON keys set by SerializedName.
 */
package com.dordetor.softstarsdk.data

import com.google.gson.annotations.SerializedName

/**
 * None of the fields are nullable; timecall and sign keep their property names as keys.
 */
data class OderDesc(
    @SerializedName("PayType") val payType: String,
    @SerializedName("Uid") val uid: Long,
    @SerializedName("GameID") val gameID: String,
    @SerializedName("OrderID") val orderID: String,
    @SerializedName("FacPayID") val facPayID: String,
    @SerializedName("PartnerID") val partnerID: String,
    val timecall: Long,
    val sign: String,
    @SerializedName("GoogleKey") val googleKey: String
)
