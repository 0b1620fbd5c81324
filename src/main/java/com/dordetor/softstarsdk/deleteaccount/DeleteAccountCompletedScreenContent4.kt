package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout

@Composable
fun DeleteAccountCompletedScreenContent4(
    leftProps: CustomButtonProps,
    rightProps: CustomButtonProps,
    activity: DeleteAccountActivity
) {
    // Content3 is drawn inside the slot that horizontalLayout builds around the left and right
    // button props.
    horizontalLayout(
        firstProps = leftProps,
        secondProps = rightProps
    ) { DeleteAccountCompletedScreenContent3(activity) }
}
