/*
 * Composable wrapper that draws one report content item through the activity's
 * showPlayerQuestionItemNoSubject rather than showPlayerQuestionItem.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.data.ReportContentListData

class PlayerQuestionItemNoSubjectUpdate(
    private val activity: CustomerServiceActivity,
    private val item: ReportContentListData
) {
    @Composable
    operator fun invoke() {
        activity.showPlayerQuestionItemNoSubject(item)
    }
}
