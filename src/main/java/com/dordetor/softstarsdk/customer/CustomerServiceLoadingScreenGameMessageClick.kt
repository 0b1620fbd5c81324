/*
 * A click callback object for the loading screen's game-message button.
 */
package com.dordetor.softstarsdk.customer

import android.content.Context

class CustomerServiceLoadingScreenGameMessageClick(private val context: Context) : () -> Unit {
    override fun invoke() {
    }

}
