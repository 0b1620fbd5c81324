/*
 * Starts IapActivity with the purchase arguments as intent extras. The key strings must match the
 * ones IapActivity reads.
 */
package com.dordetor.softstarsdk.iap

import android.content.Context
import android.content.Intent

class IapClientImpl : IapClient {

    val TAG = "IapClientImpl"

    /**
     * This overload leaves out vendOderId, so IapActivity reads it as null.
     */
    override fun buy(context: Context, productId: String) {
        val intent = Intent(context, IapActivity::class.java).apply {
            putExtra("productId", productId) // 傳遞 productId
        }
        // The purchase runs asynchronously in IapActivity, and this call returns before it
        // finishes.
        context.startActivity(intent)
    }

    override fun buy(context: Context, productId: String, vendOderId: String) {
        val intent = Intent(context, IapActivity::class.java).apply {
            putExtra("productId", productId) // 傳遞 productId
            putExtra("vendOderId", vendOderId) // 傳遞 vendOderId
        }
        context.startActivity(intent)
    }
}
