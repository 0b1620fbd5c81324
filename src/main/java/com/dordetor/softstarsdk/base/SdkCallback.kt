/*
 * Defines the hooks an SDK client implements to receive results of login, purchase, order checks,
 * logout and currency queries; logout has only a success hook.
 */
package com.dordetor.softstarsdk.base

import com.dordetor.softstarsdk.data.UserData

interface SdkCallback {
    fun onLoginSuccess(userData: UserData)
    fun onLoginFailure(errorMessage: String)
    fun onPurchaseSuccess(orderId: String)
    fun onPurchaseCancel(orderId: String)
    fun onPurchaseFailure(errorMessage: String)
    fun onCheckOrderSuccess(orderId: String)
    fun onCheckOrderFailure(errorMessage: String)
    fun onLogoutSuccess(errorMessage: String)
    fun onQueryCurrencySuccess(currencyBalance: String)
    fun onQueryCurrencyFailure(errorMessage: String)
}
