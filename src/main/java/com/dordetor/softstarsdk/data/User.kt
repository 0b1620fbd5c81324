/*
 * Pairs a user's Guid with a RecoveryID; both are required, non-null strings.
 */
package com.dordetor.softstarsdk.data

data class User(val Guid: String, val RecoveryID: String)
