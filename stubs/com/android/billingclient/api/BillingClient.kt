// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library). The Play
// billing service can't run here, so this client plays its part in memory, with only the members
// iap/ calls. It answers unpaid: no products, no purchases, and a billing flow ends USER_CANCELED;
// only a test's own call (addProduct, completeNextPurchase, addPurchase) adds a product or a payment.
// Results go to the given listeners, as the real library delivers them.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    @Volatile private var connected = false

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(listener)
    }

    private fun result(code: Int = BillingResponseCode.OK) =
        BillingResult(if (connected) code else BillingResponseCode.SERVICE_DISCONNECTED)

    fun startConnection(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(result())
    }

    fun endConnection() {
        connected = false
    }

    /** The Play purchase screen: the user pays only when a test called completeNextPurchase. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val productId = params.productDetailsParamsList[0].productDetails.productId
        val answer = result(when {
            owned.any { productId in it.products } -> BillingResponseCode.ITEM_ALREADY_OWNED
            payNextFlow -> BillingResponseCode.OK
            else -> BillingResponseCode.USER_CANCELED
        })
        val bought = if (answer.responseCode == BillingResponseCode.OK) {
            payNextFlow = false
            mutableListOf(addPurchase(activity.packageName, productId))
        } else null
        listener?.onPurchasesUpdated(answer, bought)
        return result()
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val found = if (connected) params.productList.mapNotNull { products[it.productId] } else emptyList()
        listener.onProductDetailsResponse(result(), found.toMutableList())
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(result(), if (connected) owned.toMutableList() else mutableListOf())
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val consumed = connected && owned.removeAll { it.purchaseToken == params.purchaseToken }
        listener.onConsumeResponse(
            result(if (consumed) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken
        )
    }

    /** The country of the device (its default Locale). */
    fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) {
        val country = Locale.getDefault().country
        if (connected && country.isNotEmpty()) listener.onBillingConfigResponse(result(), BillingConfig(country))
        else listener.onBillingConfigResponse(result(BillingResponseCode.ERROR), null)
    }

    companion object {
        private val products = LinkedHashMap<String, ProductDetails>()
        private val owned = CopyOnWriteArrayList<Purchase>()
        @Volatile private var payNextFlow = false
        private var orders = 0

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /** Test call: Play offers this in-app product. */
        fun addProduct(productId: String, name: String, priceAmountMicros: Long, priceCurrencyCode: String) {
            products[productId] = ProductDetails(productId, name,
                ProductDetails.OneTimePurchaseOfferDetails(priceAmountMicros, priceCurrencyCode))
        }

        /** Test call: the user pays in the next billing flow instead of cancelling it. */
        fun completeNextPurchase() {
            payNextFlow = true
        }

        /** Test call (and the paid flow): a payment for productId, owned until it is consumed. */
        fun addPurchase(packageName: String, productId: String): Purchase {
            return Purchase(packageName, "GPA.0000-0000-0000-${++orders}", UUID.randomUUID().toString(), listOf(productId),
                Purchase.PurchaseState.PURCHASED).also { owned += it }
        }

        /** The payments not consumed yet. */
        val purchases: List<Purchase> get() = owned.toList()

        /** Test call: back to unpaid, with no products. */
        fun reset() {
            products.clear(); owned.clear(); payNextFlow = false
        }
    }
}
