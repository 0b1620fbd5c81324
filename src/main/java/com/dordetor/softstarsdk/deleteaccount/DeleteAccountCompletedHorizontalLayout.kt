package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout

@Composable
fun DeleteAccountCompletedHorizontalLayout(
    leftProps: CustomButtonProps,
    rightProps: CustomButtonProps,
    activity: DeleteAccountActivity
) {
    // Its inner screen is drawn in the slot that horizontalLayout builds around the left and right
    // button props.
    horizontalLayout(
        firstProps = leftProps,
        secondProps = rightProps
    ) { DeleteAccountCompletedScreenInnerLandscape(activity) }
}
