/*
 * A click callback that opens AccountCenterActivity from the held CustomerServiceActivity and then
 * finishes that activity, so it leaves the back stack.
 */
package com.dordetor.softstarsdk.customer

import android.content.Intent
import com.dordetor.softstarsdk.accountcenter.AccountCenterActivity

class CustomerServiceLeftProps( private val activity: CustomerServiceActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, AccountCenterActivity::class.java))
        activity.finish()
    }

}
