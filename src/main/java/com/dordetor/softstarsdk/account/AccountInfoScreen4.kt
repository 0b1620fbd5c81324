package com.dordetor.softstarsdk.account

import androidx.compose.runtime.Composable
import com.dordetor.softstarsdk.base.tabletLayout

class AccountInfoScreen4(
    val activity: AccountInfoActivity,
    val index: Int,
    val title: String,
    val weight: Float,
    val subtitle: String,
    val message: String,
) {

    @Composable
    operator fun invoke() = tabletLayout {
        AccountInfoScreenContent(activity, index, title, weight, subtitle, message)
    }
}
