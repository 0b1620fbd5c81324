package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class DetailsScreenUpdate(
    private val activity: CustomerServiceActivity,
    private val `$changed`: Int
) : (Composer, Int) -> Unit {
  /**
   * The incoming flags are ignored. showDetailsScreen re-runs with the stored flags, with the
   * lowest bit set.
   */
  override fun invoke(composer: Composer, changed: Int) {
    activity.showDetailsScreen(composer, updateChangedFlags(`$changed` or 0b0001))
  }
}
