/*
 * Opens the delete-account screen from the account info screen, then closes it.
 */
package com.dordetor.softstarsdk.account

import android.content.Intent
import com.dordetor.softstarsdk.deleteaccount.DeleteAccountActivity

class DeleteAccountAction constructor(
    private val activity: AccountInfoActivity
): Function0<Unit> {
    override fun invoke() {
        activity.startActivity(Intent(activity, DeleteAccountActivity::class.java))
        // Finishing after the start removes this screen, so going back skips it.
        activity.finish()
    }
}
