/*
 * Composable wrapper that draws the report screen through the activity and holds no state.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable

class CustomerServiceReportScreenUpdate(private val activity: CustomerServiceActivity) {
    @Composable
    operator fun invoke() {
        activity.showReportScreen()
    }
}
