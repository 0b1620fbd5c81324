/*
 * Hands the two button props to verticalLayout unchanged and fills its content slot with
 * DeleteAccountCheckScreenInner, forwarding the activity and both caller-owned states.
 */
package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout

/**
 * Wraps the delete-account confirmation content in the shared base layout.
 */
@Composable
fun DeleteAccountCheckScreenBody(
    firstProps: CustomButtonProps,
    secondProps: CustomButtonProps,
    activity: DeleteAccountActivity,
    checkTextState: MutableState<String>,
    confirmEnabledState: MutableState<Boolean>,
) {
    verticalLayout(firstProps, secondProps) {
        DeleteAccountCheckScreenInner(activity, checkTextState, confirmEnabledState)
    }
}
