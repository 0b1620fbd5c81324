/*
 * Composable callable that renders the activity's TermsDisplay each time it is invoked.
 */
package com.dordetor.softstarsdk.auth

import androidx.compose.runtime.Composable

internal class TermsDisplayRestartLambda (
    private val activity: LoginActivity
) {
    @Composable
    operator fun invoke() = activity.TermsDisplay()
}
