/*
 * Composable wrapper that draws a default item with the given text through the activity.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable

class DefaultItemUpdate(private val activity: CustomerServiceActivity, private val text: String) {
    @Composable
    operator fun invoke() {
        activity.showDefaultItem(text)
    }
}
