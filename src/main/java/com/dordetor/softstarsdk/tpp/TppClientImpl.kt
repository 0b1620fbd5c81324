/*
 * Starts TppActivity from the caller's activity, passing productId and, in the three-argument
 * form, vendOderId as intent extras; the two-argument form omits vendOderId.
 */
package com.dordetor.softstarsdk.tpp

import android.app.Activity
import android.content.Intent

class TppClientImpl : TppClient {

    val TAG: String = "TppClientImpl"

    override fun buyMyCard(activity: Activity, productId: String) {
        val intent = Intent(activity, TppActivity::class.java).apply {
            putExtra("productId", productId)
        }

        activity.startActivity(intent)
    }

    override fun buyMyCard(activity:Activity, productId:String, vendOderId: String) {
        val intent = Intent(activity, TppActivity::class.java).apply {
            putExtra("productId", productId)
            putExtra("vendOderId", vendOderId)
        }
        activity.startActivity(intent)
    }

}
