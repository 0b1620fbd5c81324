/*
 * Wraps one order so a composable call draws it through the activity's ListItem.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable

import com.dordetor.softstarsdk.data.OrderData

internal class ListItemContent(
  private val activity: OrderInfoActivity,
  private val data: OrderData,
) {
  @Composable
  fun invoke() {
    activity.ListItem(data)
  }
}
