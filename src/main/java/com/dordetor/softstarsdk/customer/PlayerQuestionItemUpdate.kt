/*
 * Composable wrapper that draws one report content item as a player question through the activity
 * and holds no state.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.data.ReportContentListData

class PlayerQuestionItemUpdate(
    private val activity: CustomerServiceActivity,
    private val item: ReportContentListData
) {
    @Composable
    operator fun invoke() {
        activity.showPlayerQuestionItem(item)
    }
}
