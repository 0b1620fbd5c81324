/*
 * Zero-argument action that closes the login activity when invoked.
 */
package com.dordetor.softstarsdk.auth

internal class TermsDisplayRightPropsAction (
    private val activity: LoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
