/*
 * Wraps the vertical terms content in verticalLayout with two button property sets. It passes the
 * activity, a fixed flag and three checked states on to TermsDisplayVerticalContent.
 */
package com.dordetor.softstarsdk.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout

/**
 * checked is a plain Boolean fixed at construction, unlike the three MutableState values, so
 * changing it means building a new instance.
 */
internal class TermsDisplayVerticalLayout(
    private val topButtonProps: CustomButtonProps,
    private val bottomButtonProps: CustomButtonProps,
    private val checked: Boolean,
    private val activity: LoginActivity,
    private val privacyCheckedState: MutableState<Boolean>,
    private val termsCheckedState: MutableState<Boolean>,
    private val userTermsCheckedState: MutableState<Boolean>,
) {

    @Composable
    fun invoke() {
        verticalLayout(topButtonProps, bottomButtonProps) {
            TermsDisplayVerticalContent(checked, activity, privacyCheckedState, termsCheckedState, userTermsCheckedState)
        }
    }
}
