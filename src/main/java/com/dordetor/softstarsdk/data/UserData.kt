/*
 * Holds a user's Guid with its Token and FirebaseToken, all required non-null strings.
 */
package com.dordetor.softstarsdk.data

data class UserData(val Guid: String, val Token: String, val FirebaseToken: String)
