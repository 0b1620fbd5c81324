/*
 * Carries the login payload that Gson serializes to JSON, mapping each Kotlin property to a
 * PascalCase key through its SerializedName annotation; six fields are nullable, and every other
 * field must be supplied.
 */
package com.dordetor.softstarsdk.data

import com.google.gson.annotations.SerializedName

/**
 * The timecall and sign fields carry no annotation, so Gson writes them under their own lowercase
 * property names, unlike every other key.
 */
data class LoginRequest(
@SerializedName("LoginType") val loginType: String,
@SerializedName("AccID") val accID: String,
@SerializedName("Pwd") val pwd: String,
@SerializedName("GameID") val gameID: String,
@SerializedName("Platform") val platform: String,
@SerializedName("AppsflyerId") val appsflyerId: String,
@SerializedName("AppsflyerMediaSource") val appsflyerMediaSource: String,
@SerializedName("AppsflyerCampaign") val appsflyerCampaign: String,
val timecall: Long,
val sign: String,
@SerializedName("Email") val email: String?,
@SerializedName("OsVersion") val osVersion: String?,
@SerializedName("PhoneID") val phoneID: String?,
@SerializedName("PhoneModel") val phoneModel: String?,
@SerializedName("SdkNo") val sdkNo: String,
@SerializedName("ApkNo") val apkNo: String?,
@SerializedName("Desc") val desc: String?
)
