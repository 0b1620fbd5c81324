// Stand-in for Firebase Auth's GoogleAuthProvider (com.google.firebase:firebase-auth, not served
// here): turns a Google ID token into a credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): OAuthCredential = OAuthCredential("google.com", idToken)
}
