// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the Maven registry
// here does not serve. Only the members the SDK calls. It sends nothing anywhere: it keeps what was
// logged, so a test can read it.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /** Every logged event, in order: its name and its parameters. */
    val events = mutableListOf<Pair<String, Bundle?>>()
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events.add(name to params) }
    }

    fun setUserId(id: String?) {
        userId = id
    }

    object Event {
        const val PURCHASE = "purchase"
    }

    object Param {
        const val VALUE = "value"
        const val CURRENCY = "currency"
        const val TRANSACTION_ID = "transaction_id"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val PRICE = "price"
        const val QUANTITY = "quantity"
        const val ITEMS = "items"
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
