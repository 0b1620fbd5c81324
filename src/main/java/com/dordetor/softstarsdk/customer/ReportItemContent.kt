/*
 * Renders one row of the report conversation list. It takes items[index] and, based on its flag,
 * asks the activity to draw a player question (with or without a subject), a service answer, or a
 * default item built from the message's toString. It then adds a 2 dp spacer.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dordetor.softstarsdk.data.ReportContentListData

class ReportItemContent(
    val items: List<ReportContentListData>,
    val customerServiceActivity: CustomerServiceActivity,
) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        val message = items[index]
        // flag is compared as a string, so any other value, including null, falls to the default
        // branch.
        when (message.flag) {
            "0" -> {
                if (message.subject == null) {
                    customerServiceActivity.showPlayerQuestionItemNoSubject(message)
                } else {
                    customerServiceActivity.showPlayerQuestionItem(message)
                }
            }
            "1" -> {
                customerServiceActivity.showServiceAnswerItem(message)
            }
            else -> {
                customerServiceActivity.showDefaultItem(message.toString())
            }
        }
        Spacer(modifier = Modifier.height(2.dp))
    }
}
