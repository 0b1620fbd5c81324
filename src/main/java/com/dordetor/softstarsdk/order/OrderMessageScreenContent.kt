/*
 * Places an OrderMessageScreenBody for the given message inside verticalLayout and passes the two
 * button props through unchanged; a new body object is created on each composition.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable

import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout

internal class OrderMessageScreenContent(
    private val leftProps: CustomButtonProps,
    private val rightProps: CustomButtonProps,
    private val message: String,
) {
    @Composable
    fun invoke() {
        verticalLayout(leftProps, rightProps) { OrderMessageScreenBody(message).invoke() }
    }
}
