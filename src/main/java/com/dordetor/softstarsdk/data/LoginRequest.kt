package com.dordetor.softstarsdk.data

/**
 * Email, OsVersion, PhoneID, PhoneModel, ApkNo and Desc may be null; every other field is
 * required.
 */
data class LoginRequest(
val LoginType: String,
val AccID: String,
val Pwd: String,
val GameID: String,
val Platform: String,
val AppsflyerId: String,
val AppsflyerMediaSource: String,
val AppsflyerCampaign: String,
val timecall: Long,
val sign: String,
val Email: String?,
val OsVersion: String?,
val PhoneID: String?,
val PhoneModel: String?,
val SdkNo: String,
val ApkNo: String?,
val Desc: String?
)
