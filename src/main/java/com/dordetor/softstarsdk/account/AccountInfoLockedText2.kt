/*
 * A composable function object whose invocation always throws NullPointerException.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.runtime.Composable

class AccountInfoLockedText2 {
    @Composable
    operator fun invoke() {
        throw NullPointerException()
    }
}
