package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dordetor.softstarsdk.base.tabletLayout
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the report form in tabletLayout; every constructor argument is passed through unchanged
 * and in the same order to CustomerServiceReportScreenForm.
 */
class CustomerServiceReportScreenContent(
    private val state: MutableState<String>,
    private val state1: MutableState<String>,
    private val activity: CustomerServiceActivity,
    private val subject: String,
    private val contact: String,
    private val title: String,
    private val scope: CoroutineScope,
    private val options: Array<String>,
) {
    @Composable
    operator fun invoke() {
        tabletLayout {
            CustomerServiceReportScreenForm(
                state,
                state1,
                activity,
                subject,
                contact,
                title,
                scope,
                options
            )
        }
    }
}
