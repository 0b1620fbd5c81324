/*
 * Puts the deletion check screen in a two-button horizontal layout whose content slot holds the
 * landscape inner view, built from the activity and shared states.
 */
package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout

class DeleteAccountCheckScreenContent(
    private val leftProps: CustomButtonProps,
    private val rightProps: CustomButtonProps,
    private val activity: DeleteAccountActivity,
    private val inputText: MutableState<String>,
    private val confirmEnabled: MutableState<Boolean>
) {

    /**
     * The inner view receives these same MutableState objects, so its edits reach every holder.
     */
    @Composable
    fun invoke() {
        // A new DeleteAccountCheckScreenInnerLandscape is built each time this content is invoked.
        horizontalLayout(
            firstProps = leftProps,
            secondProps = rightProps,
            content = { DeleteAccountCheckScreenInnerLandscape(activity, inputText, confirmEnabled).invoke() }
        )
    }

}
