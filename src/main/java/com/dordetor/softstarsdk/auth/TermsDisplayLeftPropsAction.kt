/*
 * Zero-argument action that does nothing; one shared object serves all callers.
 */
package com.dordetor.softstarsdk.auth

internal object TermsDisplayLeftPropsAction  : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
