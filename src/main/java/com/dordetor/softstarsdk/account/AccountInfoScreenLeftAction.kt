/*
 * A function object bound to an account-info activity; invoking it opens the account center
 * screen, then finishes that activity.
 */
package com.dordetor.softstarsdk.account

import android.content.Intent
import com.dordetor.softstarsdk.accountcenter.AccountCenterActivity

class AccountInfoScreenLeftAction(
    val activity: AccountInfoActivity
) : () -> Unit {

    // 返回帳號中心並關閉目前畫面
    override fun invoke() {
        activity.startActivity(Intent(activity, AccountCenterActivity::class.java))
        activity.finish()
    }
}
