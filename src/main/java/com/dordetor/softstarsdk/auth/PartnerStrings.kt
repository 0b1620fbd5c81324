/*
 * Bundles four strings (title, account, password, warning) into one record compared by value.
 */
package com.dordetor.softstarsdk.auth

data class PartnerStrings(
    val title: String,
    val account: String,
    val password: String,
    val warning: String,
)
