package com.dordetor.softstarsdk.deleteaccount

import android.content.Intent
import com.dordetor.softstarsdk.account.AccountInfoActivity

/**
 * Button click handler: opens the account info screen and closes this activity.
 */
class NavigateToAccountInfoAction(
    private val activity: DeleteAccountActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, AccountInfoActivity::class.java))
        // Finishing removes this screen, so Back from account info does not return here.
        activity.finish()
    }
}
