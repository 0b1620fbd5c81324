/*
 * Adapts a no-argument callback to the activity's account-center navigation.
 */
package com.dordetor.softstarsdk.order

internal class OrderInfoScreenNavigate(
  private val activity: OrderInfoActivity,
) : () -> Unit {
  override fun invoke() {
    OrderInfoActivity.navigateToAccountCenter(activity)
  }
}
