/*
 * A click callback object for the loading screen's report button.
 */
package com.dordetor.softstarsdk.customer

import android.content.Context

class CustomerServiceLoadingScreenReportClick(private val context: Context) : () -> Unit {
    override fun invoke() {
    }

}
