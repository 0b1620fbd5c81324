/*
 * Handles the report screen's left action by opening the account center activity and then
 * finishing the customer service activity.
 */
package com.dordetor.softstarsdk.customer

import android.content.Intent
import com.dordetor.softstarsdk.accountcenter.AccountCenterActivity

class CustomerServiceReportScreenLeftProps(private val activity: CustomerServiceActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.startActivity(
            Intent(
                activity,
                AccountCenterActivity::class.java
            )
        )
        // Finishing after the new activity starts means pressing back from the account center does
        // not return here.
        activity.finish()
    }
}
