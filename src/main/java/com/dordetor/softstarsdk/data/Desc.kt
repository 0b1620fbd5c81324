/*
 * Holds an account record whose JSON keys are mapped to Kotlin properties through Gson
 * SerializedName annotations. Only sgAccID may be null or left out of the constructor call. Its
 * two helper methods turn the record into smaller objects, and neither one reads any other field.
 */
package com.dordetor.softstarsdk.data

import com.google.gson.annotations.SerializedName

data class Desc(
        @SerializedName("Guid") val guid: String,
        @SerializedName("Uid") val uid: String,
        @SerializedName("AccID") val accID: String,
        @SerializedName("SGAccID") val sgAccID: String? = null,
        @SerializedName("AccWSGFlag") val accWSGFlag: String,
        @SerializedName("RecoveryID") val recoveryID: String,
        @SerializedName("PartnerID") val partnerID: String,
        @SerializedName("PartnerName") val partnerName: String,
        @SerializedName("Token") val token: String,
        @SerializedName("ProjectID") val projectID: String,
        @SerializedName("CreateDate") val createDate: String,
        @SerializedName("LastLogin") val lastLogin: String,
        @SerializedName("Float_Acc") val float_Acc: String,
        @SerializedName("Float_Order") val float_Order: String,
        @SerializedName("Float_Service") val float_Service: String,
        @SerializedName("Float_Fans") val float_Fans: String,
        @SerializedName("Float_News") val float_News: String,
        @SerializedName("Float_Award") val float_Award: String,
        @SerializedName("Float_Award_Hami") val float_Award_Hami: String,
        @SerializedName("SocialLoginStatus") val socialLoginStatus: Map<String, String>,
)
{
    /**
     * Builds a User from guid and recoveryID only.
     */
    fun toUser() = User(guid, recoveryID)

    /**
     * Passes guid and this record's token, then the Firebase token supplied by the caller.
     */
    fun toUserData(fireBaseToken: String) = UserData(guid, token, fireBaseToken)
}
