/*
 * Click handler that, when invoked, calls selectRecordState on the held activity.
 */
package com.dordetor.softstarsdk.customer

internal class LeftPropsAction(
    private val activity: CustomerServiceActivity
) : () -> Unit {
  override fun invoke() {
    activity.selectRecordState()
  }
}
