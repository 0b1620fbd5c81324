/*
 * Turns each auth call into a screen launch or a background logout. Login and the account center
 * each start an activity from the caller's context, and logout runs asynchronously.
 */
package com.dordetor.softstarsdk.auth

import android.content.Context
import android.content.Intent

import com.dordetor.softstarsdk.account.AccountInfoViewModel
import com.dordetor.softstarsdk.account.AccountInfoViewModelStartLogout
import com.dordetor.softstarsdk.accountcenter.AccountCenterActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AuthClientImpl(
    private val applicationContext: Context,
    private val gameid: String
) : AuthClient {
    override fun login(context: Context){
        context.startActivity(Intent(context, LoginActivity::class.java).apply {
            // Hands the game ID given at construction to LoginActivity under the "GameID" extra
            // key.
            putExtra("GameID", gameid)
        })
    }

    override fun openAccountCenter(context: Context) {
        context.startActivity(Intent(context, AccountCenterActivity::class.java))
    }

    /**
     * Returns at once, since the logout runs later on a coroutine, so callers can't count on it
     * being finished here.
     */
    override fun logout() {
        // The same logout as the account info screen's: clears the session, then onLogoutSuccess.
        GlobalScope.launch { AccountInfoViewModelStartLogout(AccountInfoViewModel())() }
    }
}
