/*
 * Connects Google Play Billing for one-time in-app products to a game server, covering the
 * purchase flow, recovery of unconsumed purchases and a country and currency lookup.
 * googlePurchase loads product details and opens the billing screen. Play then reports through
 * purchasesUpdatedListener into onPurchasesUpdated, which sends the first purchase to the server
 * via verifyPurchase, and handlePurchaseResult consumes it and logs analytics once the server
 * answers auth "1". Every method shares the single lateinit billingClient, which
 * initializeBillingClient, autoQueryPurchases and queryCountryCode each rebuild, so one of them
 * must run before the others touch it. Outcomes reach callers both through purchaseStateFlow and
 * through SdkManager.callback.
 */
package com.dordetor.softstarsdk.iap

import android.app.Activity
import android.content.Context
import android.icu.util.Currency
import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.dordetor.softstarsdk.R
import com.dordetor.softstarsdk.SSGApplication
import com.dordetor.softstarsdk.SdkManager
import com.dordetor.softstarsdk.analytics.EventManager
import com.dordetor.softstarsdk.base.StorageUtils
import com.dordetor.softstarsdk.data.OderRequest
import com.dordetor.softstarsdk.data.VerifyRequest
import com.dordetor.softstarsdk.network.ApiService
import java.security.MessageDigest
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * apiService supplies the order-ID and verification requests, and each returns a Deferred that the
 * handlers below await.
 */
class IapRepository(private val apiService: ApiService) {
    /**
     * Replaced by each builder call below, so later calls use whichever client was built last.
     * Reading it before any builder ran throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    /**
     * The values pushed to purchaseStateFlow. PurchaseError carries the text for that failure,
     * either a fixed string or the server's desc.
     */
    sealed class PurchaseState {
        data object PurchaseSuccess : PurchaseState(){
            override fun toString(): String {
                return "PurchaseSuccess"
            }
        }
        data object PurchaseCancel : PurchaseState(){
            override fun toString(): String {
                return "PurchaseCancel"
            }
        }
        data class PurchaseError(val message: String) : PurchaseState()
        data object PurchaseProcessing : PurchaseState(){
            override fun toString(): String {
                return "PurchaseProcessing"
            }
        }
    }

    // 購買狀態，可供外部訂閱
    private val _purchaseState = MutableStateFlow<PurchaseState?>(null)
    /**
     * Exposed with the mutable type, so outside code can also assign it. It starts at null, and
     * because StateFlow drops a value equal to the current one, two PurchaseProcessing assignments
     * in a row emit only once.
     */
    val purchaseStateFlow: MutableStateFlow<PurchaseState?> = _purchaseState

    // 定義 SharedFlow
    private val _events = MutableSharedFlow<Any>()
    /**
     * Built with the default replay of zero, so a collector only sees values emitted after it
     * starts collecting.
     */
    val events = _events.asSharedFlow()

    /**
     * Kept as a field so every rebuilt client routes purchase updates to the same
     * onPurchasesUpdated.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Only the first purchase in the list is consumed, and index 0 is read, so the list must not
     * be empty.
     */
    fun consumePurchase(purchases: List<Purchase>) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchases[0].purchaseToken)
            .build()
        // Pending purchases are not consumed here.
        if (purchases[0].purchaseState == Purchase.PurchaseState.PURCHASED) {
            // The consume result is only logged. A purchase whose consume fails stays owned, so a
            // later queryPurchasesAsync in autoQueryPurchases or queryPurchase returns it again.
            billingClient.consumeAsync(consumeParams) { billingResult, outToken ->
                onConsumeResponse(billingResult, outToken)
            }
        }
    }

    private fun onConsumeResponse(billingResult: BillingResult, outToken: String) {
        Log.d("Pay","onConsumeResponse: $billingResult")
    }

    /**
     * Google Play 購買結果監聽。
     * 當購買完成時自動將購買清單送至伺服器驗證，
     * 並依照伺服器回應結果分別更新 UI 狀態及觸發外部 callback。
     *
     * 錯誤類型：
     *   1 = USER_CANCELED 使用者取消
     *   2 = SERVICE_UNAVAILABLE 服務不可用
     *   7 = ITEM_ALREADY_OWNED 已擁有該商品
     *   其他 = 未分類異常
     */
    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        // On OK, the state moves to PurchaseProcessing before the server answers, and the final
        // state is set by handlePurchaseResult.
        Log.d("BillingInfo", "$billingResult")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // An OK result with null purchases changes no state and fires no callback.
            if (purchases != null) {
                Log.d("BillingInfo", "$purchases")
                _purchaseState.value = PurchaseState.PurchaseProcessing
                // The Deferred is obtained on the listener's thread, and the coroutine only awaits
                // it.
                val verify = verifyPurchase(purchases)
                GlobalScope.launch {
                    handlePurchaseResult(verify, purchases) // 直接呼叫 suspend 函數
                }
            }
        } else {
            // Each branch reports both to SdkManager.callback and to the state flow. Only the
            // cancel branch also logs an analytics event.
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.USER_CANCELED -> {//1
                    SdkManager.callback?.onPurchaseCancel("Message:USER_CANCELED")
                    _purchaseState.value = PurchaseState.PurchaseCancel
                    SdkManager.logEvent("CancelPurchase", mapOf("CancelPurchase" to "CancelPurchase"))
                }
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {//2
                    SdkManager.callback?.onPurchaseFailure("Fail:SERVICE_UNAVAILABLE")
                    _purchaseState.value = PurchaseState.PurchaseError("Fail:SERVICE_UNAVAILABLE")
                }
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {//7
                    SdkManager.callback?.onPurchaseFailure("Fail:ITEM_ALREADY_OWNED")
                    _purchaseState.value =
                        PurchaseState.PurchaseError("Fail:ITEM_ALREADY_OWNED")
                }

                else -> {
                    Log.w("BillingInfo", "錯誤類型：${billingResult.responseCode}")
                    SdkManager.callback?.onPurchaseFailure("Fail:Error，Code: ${billingResult.responseCode}")
                    _purchaseState.value =
                        PurchaseState.PurchaseError("購買異常，請回報客服。 ${billingResult.responseCode}")
                }
            }
            // Logged for every non-OK code, cancel included.
            Log.w("BillingInfo", "錯誤類型：${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }

    /**
     * 初始化 BillingClient，透過 Purchases Updated Listener 連接 IAP。
     * 回傳 billingClient，需在 onDestroy 時呼叫 endConnection()。
     */
    fun initializeBillingClient(activity: Activity): BillingClient {
        billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()
        // Returns before setup finishes, and the Boolean from connectToBillingService is not kept,
        // so the returned client may not be connected yet.
        val ready = GlobalScope.launch {
            connectToBillingService()
        }
        return billingClient
    }

    /**
     * 與 Google Play 服務建立連接。
     * 回傳是否連接成功。
     */
    private suspend fun connectToBillingService(): Boolean {
        // Bridges the listener into a suspend call that resumes at most once. The isActive checks
        // matter because onBillingServiceDisconnected can arrive after setup was already reported,
        // and resuming a finished continuation a second time throws IllegalStateException.
        // Callbacks after cancellation are ignored.
        return suspendCancellableCoroutine {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (it.isActive) {
                        it.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    if (it.isActive) {
                        it.resume(false)
                    }
                }
            })
        }
    }

    /**
     * 主要購買邏輯
     * @param productId 商品 ID
     */
    suspend fun googlePurchase(productId: String, activity: IapActivity) {
        // A null result covers both a failed query and an unknown product ID. The state and
        // callback get an error, and no billing screen opens.
        val productDetails = getProducts(productId)
        if (productDetails == null) {
            _purchaseState.value =
                PurchaseState.PurchaseError("無法取得商品資訊，請確認Google Play 商店為最新版本且Google帳號正確後再進行購買。")
            SdkManager.callback?.onPurchaseFailure("無法取得Google商品資訊，購買失敗。")
            return
        }
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()


        // The returned BillingResult is not inspected. The outcome arrives later through
        // purchasesUpdatedListener.
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * 查詢商品詳細資料。
     * 如有找到符合商品 ID 與類型的商品，則回傳第一筆 ProductDetails，否則回傳 null。
     */
    private suspend fun getProducts(productId: String): ProductDetails? {
        // Queries exactly one INAPP product and resumes with the first entry. A non-OK code or an
        // empty list gives null.
        return suspendCancellableCoroutine { cont ->
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                ).build()
            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                Log.d("BillingInfo", "查询商品结果: ${billingResult.responseCode} ${billingResult.debugMessage}")
                Log.d("BillingInfo", "商品详细資料： $productDetailsList")
                // Skips resuming if the waiting coroutine was already cancelled.
                if (!cont.isActive) return@queryProductDetailsAsync
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                    cont.resume(productDetailsList[0])
                } else {
                    cont.resume(null)
                }
            }
        }
    }

    /**
     * 查詢使用者未完成的訂單，進行補單作業。
     *
     * 使用場景：
     * - 玩家購買後因網路中斷、App 關閉等原因，伺服器尚未確認收到購買結果
     * - 此方法會向 Google Play 查詢目前未消耗的商品，找到後重新向伺服器發送驗證
     *
     * @param context 用於建立 BillingClient 的 Context（建立後不需要再執行購買流程）
     */
    suspend fun autoQueryPurchases(context: Context) {
        // Builds its own client from the context, replacing any earlier one. The connection is
        // ended at the end of the method on both connect outcomes.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()

        if (connectToBillingService()) {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

            val purchases = suspendCancellableCoroutine<MutableList<Purchase>?> { cont ->
                billingClient.queryPurchasesAsync(params) { result, purchases ->
                    when (result.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            Log.d("BillingInfo", "queryPurchases 結果: $purchases")
                            // An empty list resumes with null just like a query error, so both
                            // lead to the same onCheckOrderFailure message.
                            if (purchases.size > 0) cont.resume(purchases)
                            else cont.resume(null)
                        }

                        else -> {
                            Log.d(
                                "BillingInfo",
                                "queryPurchases 異常：${result.responseCode} ${result.debugMessage}"
                            )
                            cont.resume(null)
                        }
                    }
                }
            }
            Log.d("BillingInfo", "queryPurchases result = : $purchases")
            if (purchases == null) {
                SdkManager.callback?.onCheckOrderFailure(context.getString(R.string.check_order_failure))
            } else {
                // Only the first unconsumed purchase is sent for verification, and it is consumed
                // only if the server answers auth "1".
                val orderStatus = verifyPurchase(purchases)
                Log.d("BillingInfo", "orderStatus = " + orderStatus)
                handleCheckOrderResult(orderStatus, purchases)
            }
        }
        // After this, billingClient still refers to the ended client, so a later purchase needs
        // initializeBillingClient first.
        billingClient.endConnection()
    }

    /**
     * Builds a fresh client, reads the Play billing country and turns it into a currency. The
     * client is ended on every path.
     */
    suspend fun queryCountryCode(activity: Activity) {
        // Google Play BillingClient 物件
        billingClient = BillingClient.newBuilder(activity)
            // 確保啟用待處理的購買以接收任何類型的事件
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()
        if (connectToBillingService()) {
            val params = GetBillingConfigParams.newBuilder().build()
            val countryCode = suspendCancellableCoroutine<String> { cont ->
                billingClient.getBillingConfigAsync(params) { billingResult, billingConfig ->
                    Log.d(
                        "BillingInfo",
                        "BillingConfig result = " + billingResult.responseCode + " " + billingResult.debugMessage
                    )
                    Log.d("BillingInfo", "BillingConfig = " + billingConfig?.countryCode)
                    // A null config resumes with an empty string, which falls through to the
                    // "BillingConfig failed." callback.
                    cont.resume(billingConfig?.countryCode ?: "")
                }
            }
            // Maps a region code to its currency, for example "TW" to "TWD". Any exception in the
            // lookup yields null and the failure callback.
            val currencyCode: String? = if (countryCode.isNotEmpty()) {
                try {
                    val locale = Locale("", countryCode)
                    val currency = Currency.getInstance(locale)
                    currency.currencyCode
                } catch (e: Exception) {
                    Log.e("BillingInfo","$e")
                    null
                }
            } else null
            // Success reports country and currency joined by an underscore, such as "TW_TWD".
            if (currencyCode != null) SdkManager.callback?.onQueryCurrencySuccess("${countryCode}_${currencyCode}")
            else SdkManager.callback?.onQueryCurrencyFailure("BillingConfig failed.")
        } else {
            SdkManager.callback?.onQueryCurrencyFailure("Connection failed.")
        }
        billingClient.endConnection()
    }

    // 實現補單函數，只消耗商品，不發起購買流程
    suspend fun queryPurchase(
        productId: String,
    ): Boolean {
        // Reconnects the existing billingClient without rebuilding it, so a client must already
        // have been built.
        if (connectToBillingService()) {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

            val success = suspendCancellableCoroutine<Boolean> { cont ->
                billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            Log.d("BillingInfo", "queryPurchases result = : $purchases")
                            // Only the first purchase's first product is compared with productId,
                            // and any other owned purchase gives false.
                            if (purchases.size > 0 && purchases[0].products[0] == productId) {
                                // 调用验证逻辑
                                val verify = verifyPurchase(purchases)
                                Log.d("BillingInfo", "queryPurchase= : $verify")

                                GlobalScope.launch {
                                    handlePurchaseResult(verify, purchases) // 直接呼叫 suspend 函數
                                }
                                // True means verification was started, not that the server
                                // accepted it. The final result comes through the state flow and
                                // the purchase callbacks.
                                cont.resume(true)
                            } else {
                                cont.resume(false)
                            }
                        }

                        else -> {
                            Log.d(
                                "BillingInfo",
                                "queryPurchases 異常：${billingResult.responseCode}  ${billingResult.debugMessage}"
                            )
                            cont.resume(false)
                        }
                    }
                }
            }
            if (success) {
                Log.d("BillingInfo", "Product ID $productId 已補單。")
            } else {
                Log.d("BillingInfo", "Product ID $productId 無法補單。")
            }
            return success
        } else {
            Log.d("BillingInfo", "無法連接到計費服務。")
            return false
        }
    }

    /**
     * Reads user, game and server IDs from StorageUtils and asks the server for an order ID on the
     * fixed channel "G". A null chaID is sent as an empty name.
     */
    fun requestOrderId(itemId: String, chaID: String?): Deferred<ResponseBody> {
        val userID = StorageUtils.getStringSync("UID", null)
        val gameID = StorageUtils.getStringSync("GameID", null)
        val serverID = StorageUtils.getStringSync("ServerID", null)
        var chaID2 = ""
        if (chaID != null) {
            chaID2 = chaID
        }
        // Seconds since the epoch, for example 1,234,567 ms gives 1,234.
        val sdf = System.currentTimeMillis() / 1000
        val key = "YOUR_SIGN_KEY"
        // The sign is the lowercase hex MD5 of user ID, the fixed key, game ID, the seconds
        // timestamp and "G", concatenated in that order.
        val sign = md5(userID + key + gameID + sdf + "G")
        val orderRequest = OderRequest(
            userID,
            gameID,
            "G",
            serverID,
            chaID2,
            itemId,
            sdf,
            sign
        )

        // The Deferred is handed to the caller, which must await it to get the body.
        return apiService.getOderId(
            orderRequest.uid,
            orderRequest.gameID,
            orderRequest.channelID,
            orderRequest.serverID,
            orderRequest.chaname,
            orderRequest.cardPayID,
            orderRequest.timecall,
            orderRequest.sign
        )

    }

    /**
     * Builds the server verification request from stored IDs and only the first purchase, so index
     * 0 of the list and of its products must exist.
     */
    private fun verifyPurchase(purchases: MutableList<Purchase>): Deferred<ResponseBody> {
        val userId = StorageUtils.getStringSync("UID", null)
        val orderID = StorageUtils.getStringSync("OrderID", null)
        val gameID = StorageUtils.getStringSync("GameID", null)
        val sdf = System.currentTimeMillis() / 1000
        // This sign ends with the stored OrderID rather than the channel used in requestOrderId.
        val sign = md5(userId + "YOUR_SIGN_KEY" + gameID + sdf + orderID)
        val packageName =
            purchases[0].packageName
        val orderId =
            purchases[0].orderId
        val purchaseToken =
            purchases[0].purchaseToken
        val payID =
            purchases[0].products[0]
        // The Play-side fields the server checks: package name, Play order ID, purchase token and
        // product ID.
        val desc = JSONObject()
        desc.put("PackageName", packageName)
        desc.put("FacOid", orderId)
        desc.put("FacToken", purchaseToken)
        desc.put("FacPayID", payID)
        Log.e("Verify", "desc = $desc")
            val verifyRequest =
            VerifyRequest(
                userId.toLong(),
                orderID.toString(),
                gameID.toString(),
                "Mobile",
                sdf,
                sign,
                desc
            )
        Log.e("Verify","verifyRequest2" + verifyRequest)
        return apiService.verifyPurchese(
            verifyRequest.uid,
            verifyRequest.orderID,
            verifyRequest.gameID,
            verifyRequest.paySite,
            verifyRequest.timecall,
            verifyRequest.sign,
            verifyRequest.desc
        )
    }

    /**
     * Awaits the verification body, expecting a JSON object with string fields "auth" and "desc".
     */
    private suspend fun handlePurchaseResult(deferred: Deferred<ResponseBody>, purchases: List<Purchase>) {
        try {
            val result = deferred.await().string()
            // 解析 result
            val jsonObject = JSONObject(result)
            //解析關鍵值
            val auth = jsonObject.getString("auth")
            // A missing "auth" or "desc" key throws JSONException, which the catch below reports
            // as a purchase failure.
            val desc = jsonObject.getString("desc")


            Log.d("BillingInfo", "Auth = " + auth)
            Log.d("BillingInfo", "order status ：" + desc)
            // Only the exact string "1" counts as accepted. Any other value is a server rejection.
            if (auth == "1") {
                consumePurchase(purchases)
                _purchaseState.value = PurchaseState.PurchaseSuccess
                SdkManager.callback?.onPurchaseSuccess(desc)

                // 購買成功後，向 Firebase 與 AppsFlyer 記錄購買事件。
                purchases.getOrNull(0)?.products?.getOrNull(0)?.let { productId ->
                    GlobalScope.launch {
                        // Queries details again to get price and name, using the current
                        // billingClient, which must still be connected.
                        val productDetails = getProducts(productId)
                        Log.d("BillingInfo", productDetails.toString())
                        val offerDetails = productDetails?.oneTimePurchaseOfferDetails
                        val productName = productDetails?.name
                        val currency = offerDetails?.priceCurrencyCode
                        // priceAmountMicros is millionths of the currency unit, for example
                        // 1,990,000 gives 1.99.
                        val value = offerDetails?.priceAmountMicros?.toDouble()?.div(1_000_000)
                        Log.d("BillingInfo", "productDetails=$productDetails")
                        Log.d("BillingInfo", "Value=$value")
                        Log.d("BillingInfo", "Currency=$currency")
                        Log.d("BillingInfo", "Name=$productName")
                        // The analytics events are skipped silently unless price, currency and
                        // name are all present and EventManager is initialized.
                        if (value != null && currency != null && productName != null) {
                            if (EventManager.isInitialized) {
                                val bundle = Bundle()
                                bundle.putDouble(FirebaseAnalytics.Param.VALUE, value)
                                bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
                                // The transaction ID is sent as null, and the item list holds one
                                // entry with quantity 1.
                                bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, null)
                                val contentBundle = Bundle()
                                contentBundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId)
                                contentBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, productName)
                                contentBundle.putDouble(FirebaseAnalytics.Param.PRICE, value)
                                contentBundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1)
                                bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, arrayListOf(contentBundle))
                                EventManager.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)

                                // 設定購買事件的細節
                                val eventValues = HashMap<String, Any>()
                                // The same purchase is reported to AppsFlyer with the product name
                                // as content type and the price as revenue.
                                eventValues[AFInAppEventParameterName.CONTENT_ID] = productId
                                eventValues[AFInAppEventParameterName.CONTENT_TYPE] = productName
                                eventValues[AFInAppEventParameterName.REVENUE] = value
                                eventValues[AFInAppEventParameterName.CURRENCY] = currency

                                AppsFlyerLib.getInstance().logEvent(SSGApplication.instance, AFInAppEventType.PURCHASE, eventValues)
                            }
                        }
                    }
                }
            } else {
                // A rejected purchase is not consumed, so it stays owned and can be picked up
                // again by autoQueryPurchases or queryPurchase.
                _purchaseState.value = PurchaseState.PurchaseError(desc)
                SdkManager.callback?.onPurchaseFailure(desc)
            }
        } catch (e: Exception) {
            // Network, body-reading and JSON errors all land here, leaving the purchase
            // unconsumed.
            Log.d("BillingInfo", e.message.toString())
            _purchaseState.value = PurchaseState.PurchaseError("購買失敗：${e.message}")
            SdkManager.callback?.onPurchaseFailure("購買失敗：${e.message}")
        }
    }

    /**
     * Parses the server answer the same way as handlePurchaseResult but reports only through the
     * check-order callbacks. It leaves the state flow untouched and logs no analytics.
     */
    private suspend fun handleCheckOrderResult(deferred: Deferred<ResponseBody>, purchases: List<Purchase>) {
        try {
            val result = deferred.await().string()
            // 解析 result
            val jsonObject = JSONObject(result)
            //解析關鍵值
            val auth = jsonObject.getString("auth")
            val desc = jsonObject.getString("desc")
            Log.d("BillingInfo", "Auth = " + auth)
            Log.d("BillingInfo", "order status ：" + desc)

            if (auth == "1") {
                consumePurchase(purchases)
                SdkManager.callback?.onCheckOrderSuccess(desc)
            } else {
                SdkManager.callback?.onCheckOrderFailure(desc)
            }
        } catch (e: Exception) {
            Log.d("BillingInfo", e.message.toString())
            SdkManager.callback?.onCheckOrderFailure("Error: ${e.message}")
        }
    }

    /**
     * Returns the MD5 of the platform-default-charset bytes of in_data as 32 lowercase hex
     * characters.
     */
    fun md5(in_data: String): String {
        var retVal = ""
        try {
            val b = MessageDigest.getInstance("md5")
            b.update(in_data.toByteArray())
            val bs = b.digest()
            val buf = StringBuilder()
            for (aB in bs) {
                // Each of the 16 digest bytes becomes two uppercase hex digits, with negative
                // bytes printed unsigned. For example, byte 10 gives "0A" and -1 gives "FF", and
                // the whole string is lowercased afterwards.
                buf.append(String.format("%02X", aB))
            }
            return buf.toString().lowercase(Locale.getDefault())
        } catch (e: Exception) {
            // If the digest cannot be produced, the method returns an empty string.
            retVal = ""
        }
        return retVal
    }
}
