/*
 * Renders the vertical message screen by handing both button props to verticalLayout, whose
 * content slot invokes the lambda that MessageScreenVerticalContent returns for the title.
 */
package com.dordetor.softstarsdk.customer

import androidx.compose.runtime.Composable

import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout

@Composable
internal fun MessageScreenVerticalButtons(
    leftButton: CustomButtonProps,
    rightButton: CustomButtonProps,
    title: String,
) {
    verticalLayout(
        firstButton = leftButton,
        secondButton = rightButton,
        content = {
            MessageScreenVerticalContent(title).invoke()
        }
    )
}
