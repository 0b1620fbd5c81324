package com.dordetor.softstarsdk.data

data class Desc(
        val Guid: String,
        val Uid: String,
        val AccID: String,
        val SGAccID: String? = null,
        val AccWSGFlag: String,
        val RecoveryID: String,
        val PartnerID: String,
        val PartnerName: String,
        val Token: String,
        val ProjectID: String,
        val CreateDate: String,
        val LastLogin: String,
        val Float_Acc: String,
        val Float_Order: String,
        val Float_Service: String,
        val Float_Fans: String,
        val Float_News: String,
        val Float_Award: String,
        val Float_Award_Hami: String,
        val SocialLoginStatus: Map<String, String>,
)
{
    /**
     * Only Guid and RecoveryID are passed, positionally, so their order must match User's
     * parameters.
     */
    fun toUser() = User(Guid, RecoveryID)

    /**
     * Token comes from this response, while the Firebase token is supplied by the caller.
     */
    fun toUserData(fireBaseToken: String) = UserData(Guid, Token, fireBaseToken)
}
