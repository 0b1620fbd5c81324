/*
 * Declares the backend HTTP calls as a Retrofit interface: each method becomes one POST whose
 * arguments are sent as form fields, path segments or multipart parts, resolved against whichever
 * base URL the Retrofit instance was built with. Every method returns a Deferred of the raw
 * ResponseBody, so nothing is parsed here and callers read the body themselves after await. Most
 * calls carry a timecall number and a sign string that the caller must compute and pass together;
 * the interface only transmits them.
 */
package com.dordetor.softstarsdk.network

import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

interface ApiService {
    @FormUrlEncoded
    @POST("auth_login/auth_game/")
    fun login(
        @Field("LoginType") loginType: String,
        @Field("AccID") accId: String,
        @Field("Pwd") pwd: String,
        @Field("GameID") gameId: String,
        @Field("Platform") platform: String,
        @Field("AppsflyerId") appsflyerId: String,
        @Field("AppsflyerMediaSource") appsflyerMediaSource: String,
        @Field("AppsflyerCampaign") appsflyerCampaign: String,
        @Field("timecall") timecall: Long,
        @Field("sign") sign: String,
        @Field("Email") email: String?,
        @Field("OsVersion") osVersion: String?,
        @Field("PhoneID") phoneId: String?,
        @Field("PhoneModel") phoneModel: String?,
        @Field("SdkNo") sdkNo: String,
        @Field("ApkNo") apkNo: String?,
        @Field("Desc") desc: String?,
    ): Deferred<ResponseBody>

    /**
     * GameID travels in the URL path, where Retrofit URL-encodes it, rather than as a form field;
     * the other values still go in the form body.
     */
    @FormUrlEncoded
    @POST("auth_sdk/delete_account/{GameID}")
    fun deleteAccount(
        @Path("GameID") gameId: String,
        @Field("AccID") accId: String,
        @Field("Uid") uid: String,
        @Field("timecall") timecall: Long,
        @Field("Token") token: String,
        @Field("sign") sign: String
    ): Deferred<ResponseBody>

    /**
     * Uid is a String here as in most calls, so a numeric id must be turned into text by the
     * caller; chaname is the only optional field.
     */
    @FormUrlEncoded
    @POST("mobile_main/api_askpay/")
    fun getOderId(
        @Field("Uid") uid: String,                      // [使用者 ID]
        @Field("GameID") gameId: String,
        @Field("ChannelID") channelId: String,
        @Field("ServerID") serverId: String,
        @Field("chaname") chaname: String?,
        @Field("CardPayID") cardPayId: String,
        @Field("timecall") timecall: Long,
        @Field("sign") sign: String,
    ): Deferred<ResponseBody>

    @FormUrlEncoded
    @POST("auth_sdk/payTracking/")
    fun getOrderList(
        @Field("GameID") gameId: String,
        @Field("AccID") accId: String,
        @Field("Uid") uid: String,
        @Field("CardID") cardId: String,
        @Field("Token") token: String,
        @Field("timecall") timecall: Long,
        @Field("sign") sign: String,
    ): Deferred<ResponseBody>

    /**
     * Unlike the other calls it sends no timecall, sign or Token, only these four values.
     */
    @FormUrlEncoded
    @POST("auth_sdk/sendPhoneAuth")
    fun sendPhoneVerificationCode(
        @Field("Type") type: String,
        @Field("GameID") gameId: String,
        @Field("Codes") codes: String,
        @Field("Phone") phone: String,
    ): Deferred<ResponseBody>

    @FormUrlEncoded
    @POST("auth_sdk/service_list/")
    fun getServiceList(
        @Field("AccID") accID: String,
        @Field("Uid") uid: String,
        @Field("Token") token: String,
        @Field("timecall") timecall: Long,
        @Field("sign") sign: String,
        @Field("GameID") gameID: String,
    ): Deferred<ResponseBody>

    @FormUrlEncoded
    @POST("auth_sdk/service_query/")
    fun getServiceRecordContent(
        @Field("AccID") accId: String,
        @Field("Uid") uid: String,
        @Field("Token") token: String,
        @Field("timecall") timecall: Long,
        @Field("sign") sign: String,
        @Field("GameID") gameId: String,
        @Field("nid") nid: Long,
    ): Deferred<ResponseBody>

    /**
     * Null entries in imageParts are skipped, so an absent attachment can be passed as null without
     * breaking the multipart body.
     */
    @Multipart
    @POST("auth_sdk/service_new/{snid}")
    fun submitFeedback(
        @Path("snid") snid: String,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody?>,
        @Part imageParts: List<@JvmSuppressWildcards MultipartBody.Part?>,
    ): Deferred<ResponseBody>

    /**
     * Uid is a Long here and goes out as its decimal text, while Desc is written as the
     * JSONObject's toString() JSON text, because the Gson factory supplies no string converter for
     * form fields.
     */
    @FormUrlEncoded
    @POST("pay/google/verify/")
    fun verifyPurchese(
        @Field("Uid") uid: Long,
        @Field("OrderID") orderId: String,
        @Field("GameID") gameId: String,
        @Field("PaySite") paySite: String,
        @Field("timecall") timecall: Long,
        @Field("sign") sign: String,
        @Field("Desc") desc: JSONObject,
    ): Deferred<ResponseBody>
}
