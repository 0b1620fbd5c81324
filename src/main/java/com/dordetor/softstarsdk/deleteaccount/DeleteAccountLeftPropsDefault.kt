/*
 * A singleton no-argument function object whose invocation does nothing.
 */
package com.dordetor.softstarsdk.deleteaccount

object DeleteAccountLeftPropsDefault: () -> Unit {

    override fun invoke() {
    }
}
