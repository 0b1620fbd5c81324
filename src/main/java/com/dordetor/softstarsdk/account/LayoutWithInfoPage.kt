/*
 * Places InfoPageContent as the content lambda of verticalLayout from the base package.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.runtime.Composable

import com.dordetor.softstarsdk.base.verticalLayout

object LayoutWithInfoPage {
    @Composable
    operator fun invoke() {
        verticalLayout { InfoPageContent() }
    }
}
