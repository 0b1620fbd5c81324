/*
 * Returns from account deletion to the account info screen: starts AccountInfoActivity, then
 * finishes the deletion activity so back navigation skips it.
 */
package com.dordetor.softstarsdk.deleteaccount

import android.content.Intent
import com.dordetor.softstarsdk.account.AccountInfoActivity

class DeleteAccountLeftPropsAction(
    private val activity: DeleteAccountActivity
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(
            activity,
            AccountInfoActivity::class.java
        )

        activity.startActivity(intent)
        activity.finish()
    }
}
