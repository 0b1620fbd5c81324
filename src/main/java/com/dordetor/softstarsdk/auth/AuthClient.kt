/*
 * Declares the login, account center and logout calls that an SDK client makes.
 */
package com.dordetor.softstarsdk.auth

import android.content.Context

interface AuthClient {
    fun login(
        context: Context,
    )

    fun openAccountCenter(
        context: Context,
    )

    fun logout()
}
