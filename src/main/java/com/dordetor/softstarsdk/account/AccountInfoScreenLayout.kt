package com.dordetor.softstarsdk.account

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.verticalLayout

/**
 * Holds the screen's values and draws them through invoke(), so a caller builds an instance and
 * calls it from a composable.
 */
class AccountInfoScreenLayout  constructor(
    private val primaryButton: CustomButtonProps,
    private val secondaryButton: CustomButtonProps,
    private val uid: String,
    private val textSize: Dp,
    private val lastLogin: String,
    private val bindingStatus: String,
    private val activity: AccountInfoActivity,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        // Only the two buttons go to verticalLayout. Every other value is passed unchanged to
        // AccountInfoScreenLambda, which is built and invoked inside the content slot.
        verticalLayout(
            firstButton = primaryButton,
            secondButton = secondaryButton,
            content = {
                AccountInfoScreenLambda(
                    uid = uid,
                    fontSize = textSize,
                    lastLoginTime = lastLogin,
                    bindingStatus = bindingStatus,
                    activity = activity,
                    context = context
                ).invoke()
            }
        )
    }
}
