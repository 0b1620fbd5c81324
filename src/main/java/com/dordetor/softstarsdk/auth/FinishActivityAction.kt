/*
 * Zero-argument action that closes the given login activity when invoked.
 */
package com.dordetor.softstarsdk.auth

internal class FinishActivityAction (
    private val activity: LoginActivity
) : () -> Unit {
    override fun invoke() = activity.finish()
}
