/*
 * A composable function object that draws the account screen by calling the activity's
 * AccountInfoScreen.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.runtime.Composable

class AccountInfoScreenRestartLambda(
    val activity: AccountInfoActivity,
) {

    @Composable
    operator fun invoke() {
        activity.AccountInfoScreen()
    }
}
