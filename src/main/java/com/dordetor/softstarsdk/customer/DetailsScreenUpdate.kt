package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable

internal class DetailsScreenUpdate(
    private val activity: CustomerServiceActivity,
    private val `$changed`: Int
) {
  /**
   * Composes showDetailsScreen again; the stored flags are not needed by plain source.
   */
  @Composable
  operator fun invoke() {
    activity.showDetailsScreen()
  }
}
