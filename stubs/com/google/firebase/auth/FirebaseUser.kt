// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth, not served here):
// the user's id (the ID token's "sub") and e-mail.
package com.google.firebase.auth

class FirebaseUser(val uid: String, val email: String?)
