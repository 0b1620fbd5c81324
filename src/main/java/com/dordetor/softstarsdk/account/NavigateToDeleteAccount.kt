/*
 * Opens the delete account screen, then finishes the account info activity so it is not left on
 * the back stack.
 */
package com.dordetor.softstarsdk.account

import android.content.Intent

import com.dordetor.softstarsdk.deleteaccount.DeleteAccountActivity

internal class NavigateToDeleteAccount(private val activity: AccountInfoActivity) : () -> Unit {
    override fun invoke() {
        // Navigate to Delete Account page
        activity.startActivity(Intent(activity, DeleteAccountActivity::class.java))
        activity.finish()
    }
}
