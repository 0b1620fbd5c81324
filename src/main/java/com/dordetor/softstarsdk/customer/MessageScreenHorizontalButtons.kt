/*
 * Renders the horizontal message screen by handing both button props to horizontalLayout and
 * filling its content slot with the title view.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable

import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout

@Composable
internal fun MessageScreenHorizontalButtons(
    leftButton: CustomButtonProps,
    rightButton: CustomButtonProps,
    title: String,
) {
    horizontalLayout(
        firstProps = leftButton,
        secondProps = rightButton,
        content = {
            MessageScreenHorizontalContent(title = title)
        }
    )
}
