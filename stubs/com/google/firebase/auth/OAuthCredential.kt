// Stand-in for Firebase Auth's OAuthCredential (com.google.firebase:firebase-auth, not served here):
// a provider's credential holding its ID token.
package com.google.firebase.auth

class OAuthCredential(val provider: String, val idToken: String?)
