/*
 * Chooses which customer service screen to draw from the view model's current UI state, and leaves
 * all drawing to the activity's show methods. Each state maps to exactly one screen, and only the
 * failed state passes data on, which is its message.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable

class CustomerServiceContent(private val activity: CustomerServiceActivity) {
    @Composable
    operator fun invoke() {
        // The state is captured once into a local, so the failed branch can read its message
        // through a smart cast.
        when (val state = activity.customerServiceViewModel.uiState.value) {
            is CustomerServiceViewModel.CustomerServiceUiState.CustomerServiceProcessing -> {
                activity.showLoadingScreen()
            }
            is CustomerServiceViewModel.CustomerServiceUiState.CustomerServiceRecord -> {
                activity.showRecordScreen()
            }
            is CustomerServiceViewModel.CustomerServiceUiState.CustomerServiceReport -> {
                activity.showReportScreen()
            }
            is CustomerServiceViewModel.CustomerServiceUiState.CustomerServiceDetails -> {
                activity.showDetailsScreen()
            }
            is CustomerServiceViewModel.CustomerServiceUiState.CustomerServiceFailed -> {
                activity.showMessageScreen(state.message)
            }
        }
    }
}
