/*
 * Declares two ways to start a purchase: by product id alone, or together with vendOderId.
 */
package com.dordetor.softstarsdk.iap

import android.content.Context

interface IapClient {
    fun buy(context: Context, productId: String)

    fun buy(context: Context, productId: String, vendOderId: String)
}
