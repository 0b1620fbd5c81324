// Stand-in for Firebase Auth's OAuthProvider (com.google.firebase:firebase-auth, not served here):
// names the provider ("apple.com") and scopes for FirebaseAuth.startActivityForSignInWithProvider.
package com.google.firebase.auth

class OAuthProvider private constructor(val providerId: String, val scopes: List<String>) {
    class Builder(private val providerId: String) {
        var scopes: List<String> = emptyList()

        fun build(): OAuthProvider = OAuthProvider(providerId, scopes)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)
    }
}
