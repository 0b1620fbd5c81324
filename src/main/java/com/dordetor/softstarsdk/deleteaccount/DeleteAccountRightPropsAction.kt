/*
 * Closes the deletion activity without any other action or callback.
 */
package com.dordetor.softstarsdk.deleteaccount

class DeleteAccountRightPropsAction(
    private val activity: DeleteAccountActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
