/*
 * Places InfoPageLoading inside tabletLayout, called with no arguments besides the trailing
 * content lambda.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.runtime.Composable

import com.dordetor.softstarsdk.base.tabletLayout

object LayoutWithLoadingPage {
    @Composable
    operator fun invoke() {
        tabletLayout(
        ) { InfoPageLoading() }
    }
}
