/*
 * Lays out account details horizontally: the two button props go to horizontalLayout, and its
 * content slot renders AccountInfoContent from the stored account fields.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout

internal class AccountInfoHorizontalContent(
    private val deleteAccountBtnProps: CustomButtonProps,
    private val logoutBtnProps: CustomButtonProps,
    private val activity: AccountInfoActivity,
    private val uid: String,
    private val textSize: Dp,
    private val lastLogin: String,
    private val bindingStatus: String,
) {
    @Composable
    operator fun invoke() {
        horizontalLayout(deleteAccountBtnProps, logoutBtnProps) {
            // Built anew each time the slot runs and invoked immediately, so no instance is kept
            // between recompositions.
            AccountInfoContent(
                activity,
                uid,
                textSize,
                lastLogin,
                bindingStatus
            ).invoke()
        }
    }
}
