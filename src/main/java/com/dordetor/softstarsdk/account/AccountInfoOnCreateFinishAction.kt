/*
 * A no-argument function object that finishes the given account-info activity.
 */
package com.dordetor.softstarsdk.account

class AccountInfoOnCreateFinishAction(
    val activity: AccountInfoActivity
) : () -> Unit {
    override fun invoke() { activity.finish() }
}
