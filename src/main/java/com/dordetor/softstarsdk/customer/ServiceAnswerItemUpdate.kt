/*
 * Composable wrapper that draws one report content item as a service answer through the activity
 * and holds no state.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.data.ReportContentListData

class ServiceAnswerItemUpdate(
    private val activity: CustomerServiceActivity,
    private val item: ReportContentListData
) {
    @Composable
    operator fun invoke() {
        activity.showServiceAnswerItem(item)
    }
}
