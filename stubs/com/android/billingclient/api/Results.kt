// Stand-ins for the result classes of the Google Play Billing Library (com.android.billingclient.api):
// BillingResult, BillingConfig, ProductDetails and Purchase, with the members iap/ reads.
package com.android.billingclient.api

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String = "") {
    override fun toString() = "Response Code: $responseCode, Debug Message: $debugMessage"
}

class BillingConfig internal constructor(val countryCode: String)

data class ProductDetails internal constructor(
    val productId: String,
    val name: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
) {
    data class OneTimePurchaseOfferDetails internal constructor(val priceAmountMicros: Long, val priceCurrencyCode: String)
}

data class Purchase internal constructor(
    val packageName: String,
    val orderId: String?,
    val purchaseToken: String,
    val products: List<String>,
    val purchaseState: Int,
) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}
