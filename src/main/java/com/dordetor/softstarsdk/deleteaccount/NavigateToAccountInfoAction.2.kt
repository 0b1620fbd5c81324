package com.dordetor.softstarsdk.deleteaccount

import android.content.Intent
import com.dordetor.softstarsdk.account.AccountInfoActivity

// 自訂 () -> Unit 型別的函數類別
class NavigateToAccountInfoAction(private val activity: DeleteAccountActivity) : () -> Unit {
    override fun invoke() {
        // Same navigation as the Activity's own helper: open account info, then close the delete
        // screen.
        Intent(activity, AccountInfoActivity::class.java).apply {
            activity.startActivity(this)
            activity.finish()
        }
    }
}
