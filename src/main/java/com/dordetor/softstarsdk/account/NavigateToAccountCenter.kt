/*
 * Opens the account center screen, then finishes the account info activity so it is not left on
 * the back stack.
 */
package com.dordetor.softstarsdk.account

import android.content.Intent

import com.dordetor.softstarsdk.accountcenter.AccountCenterActivity

internal class NavigateToAccountCenter(private val activity: AccountInfoActivity) : () -> Unit {
    override fun invoke() {
        // Navigate to Account Center
        activity.startActivity(Intent(activity, AccountCenterActivity::class.java))
        activity.finish()
    }
}
