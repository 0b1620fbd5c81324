package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout

@Composable
fun DeleteAccountCompletedScreenContent2(
    leftProps: CustomButtonProps,
    rightProps: CustomButtonProps,
    activity: DeleteAccountActivity
) {
    // Content1 is drawn inside the slot that verticalLayout builds around the left and right
    // button props.
    verticalLayout(
        firstButton = leftProps,
        secondButton = rightProps
    ) { DeleteAccountCompletedScreenContent1(activity) }
}
