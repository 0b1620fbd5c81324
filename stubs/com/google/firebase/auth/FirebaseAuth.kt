// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth), which the Maven
// registry here does not serve. Only the members the SDK calls. A sign-in service that signs nobody
// in unless a test's own call has set an account (providerAccountIdToken); signInWithCredential takes
// the user from the credential's ID token.
package com.google.firebase.auth

import android.app.Activity
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseAuth private constructor() {
    /** The ID token (a JWT) of the account a provider sign-in such as "apple.com" returns; set by a test. */
    var providerAccountIdToken: String? = null

    var currentUser: FirebaseUser? = null
        private set

    /** No sign-in is ever left running in another activity here, so nothing is pending. */
    val pendingAuthResult: Task<AuthResult>?
        get() = null

    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> {
        val idToken = providerAccountIdToken
            ?: return Tasks.forException(Exception("No account signed in with ${provider.providerId}."))
        return signInWithCredential(OAuthCredential(provider.providerId, idToken))
    }

    fun signInWithCredential(credential: OAuthCredential): Task<AuthResult> {
        val user = runCatching {
            val payload = JSONObject(String(Base64.decode(credential.idToken!!.split(".")[1], Base64.URL_SAFE)))
            FirebaseUser(payload.getString("sub"), payload.optString("email").ifEmpty { null })
        }.getOrElse {
            return Tasks.forException(Exception("The supplied auth credential is malformed or has expired."))
        }
        currentUser = user
        return Tasks.forResult(AuthResult(user, credential))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
