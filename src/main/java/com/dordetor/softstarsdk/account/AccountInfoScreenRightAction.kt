/*
 * A function object that just finishes the bound account-info activity.
 */
package com.dordetor.softstarsdk.account

class AccountInfoScreenRightAction(
    val activity: AccountInfoActivity
) : () -> Unit {
    override fun invoke() { activity.finish() }
}
