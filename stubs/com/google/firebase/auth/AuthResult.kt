// Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth, not served here):
// the signed-in user and the credential that signed them in.
package com.google.firebase.auth

class AuthResult(val user: FirebaseUser?, val credential: OAuthCredential?)
