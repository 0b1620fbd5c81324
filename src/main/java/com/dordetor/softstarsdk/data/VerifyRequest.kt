/*
 * Request body for verifying an order, with Gson field names set by SerializedName annotations.
 */
package com.dordetor.softstarsdk.data

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

/**
 * timecall and sign have no annotation, so Gson writes them under their Kotlin property names.
 */
data class VerifyRequest(@SerializedName("Uid") val uid: Long,
                         @SerializedName("OrderID") val orderID: String,
                         @SerializedName("GameID") val gameID: String,
                         @SerializedName("PaySite") val paySite: String,
                         val timecall: Long,
                         val sign: String,
                         @SerializedName("Desc") val desc: JSONObject)
