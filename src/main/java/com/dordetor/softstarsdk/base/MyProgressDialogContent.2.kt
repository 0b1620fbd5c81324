package com.dordetor.softstarsdk.base

import androidx.compose.material3.Card
import androidx.compose.runtime.Composable

// 進度對話框的卡片內容
internal class MyProgressDialogContent(
    private val message: String
) {
    @Composable
    operator fun invoke() {
        Card() {
            MyProgressDialogCardContent(message)
        }
    }
}
