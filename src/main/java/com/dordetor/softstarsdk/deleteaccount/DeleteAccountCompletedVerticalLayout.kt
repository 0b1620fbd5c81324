package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout

@Composable
fun DeleteAccountCompletedVerticalLayout(
    leftProps: CustomButtonProps,
    rightProps: CustomButtonProps,
    activity: DeleteAccountActivity
) {
    // Its inner screen is drawn in the slot that verticalLayout builds around the left and right
    // button props.
    verticalLayout(
        firstButton = leftProps,
        secondButton = rightProps
    ) { DeleteAccountCompletedScreenInner(activity) }
}
