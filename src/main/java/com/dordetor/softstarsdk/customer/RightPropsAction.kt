/*
 * Click handler that closes the held activity by calling its finish method.
 */
package com.dordetor.softstarsdk.customer

internal class RightPropsAction(
    private val activity: CustomerServiceActivity
) : () -> Unit {
  override fun invoke() {
    activity.finish()
  }
}
