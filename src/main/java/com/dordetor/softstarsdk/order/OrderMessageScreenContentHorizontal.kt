/*
 * Horizontal counterpart of OrderMessageScreenContent: the same props and message go to
 * horizontalLayout, with OrderMessageScreenHorizontalBody as content, recreated on every
 * composition.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable

import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout

internal class OrderMessageScreenContentHorizontal(
    private val leftProps: CustomButtonProps,
    private val rightProps: CustomButtonProps,
    private val message: String,
) {
    @Composable
    fun invoke() {
        horizontalLayout(leftProps, rightProps) { OrderMessageScreenHorizontalBody(message).invoke() }
    }
}
