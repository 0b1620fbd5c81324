/*
 * Carries an ID token and an email, both non-null strings.
 */
package com.dordetor.softstarsdk.data

data class GoogleAndAppleAuthData(
        val idToken: String,
        val email: String
)
