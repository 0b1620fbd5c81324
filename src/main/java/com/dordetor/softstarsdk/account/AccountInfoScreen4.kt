package com.dordetor.softstarsdk.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.dordetor.softstarsdk.base.tabletLayout

class AccountInfoScreen4(
    val activity: AccountInfoActivity,
    val index: Int,
    val title: String,
    val weight: Dp,
    val subtitle: String,
    val message: String,
) {

    @Composable
    operator fun invoke() = tabletLayout {
        AccountInfoContent(activity, title, weight, subtitle, message)()
    }
}
