/*
 * A single shared callback of type () -> Unit whose invocation does nothing.
 */
package com.dordetor.softstarsdk.base

object MyProgressDialogNoOp : () -> Unit {
    override operator fun invoke() {}
}
