/*
 * Wraps AccountInfoContent, built from the activity, uid, text size, last login and binding
 * status, in the tablet layout and invokes it at once.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.dordetor.softstarsdk.base.tabletLayout

class AccountInfoTabletContent(
    val activity: AccountInfoActivity,
    val index: Int,
    val uid: String,
    val textSize: Dp,
    val lastLogin: String,
    val bindingStatus: String,
) {

    @Composable
    operator fun invoke() = tabletLayout {
        AccountInfoContent(activity, uid, textSize, lastLogin, bindingStatus)()
    }
}
