package com.dordetor.softstarsdk.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout

internal class TermsDisplayVerticalLayout(
    private val topButtonProps: CustomButtonProps,
    private val bottomButtonProps: CustomButtonProps,
    private val checked: Boolean,
    private val activity: LoginActivity,
    private val checkedState: MutableState<Boolean>,
    private val visibleState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
) {

    @Composable
    fun invoke() {
        verticalLayout(topButtonProps, bottomButtonProps) {
            TermsDisplayVerticalContent(checked, activity, checkedState, visibleState, loadingState)
        }
    }
}
