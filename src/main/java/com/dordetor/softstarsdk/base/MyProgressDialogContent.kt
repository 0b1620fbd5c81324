/*
 * Renders a progress card with a circular indicator above the message, followed by appended dots,
 * in a centered, padded column. invoke wraps a Card and calls MyProgressDialogCardContent. That
 * function builds a fresh MyProgressDialogContent with the same message and calls its ColumnScope
 * Content, and the Card's content lambda supplies that ColumnScope.
 */
package com.dordetor.softstarsdk.base

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MyProgressDialogContent(private val message: String) {

    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
            Spacer(modifier = Modifier.height(16.dp))
            // An empty message shows just "...", while "Loading" shows "Loading...".
            Text("$message...")
        }
    }

    // 進度對話框的卡片內容
    @Composable
    operator fun invoke() {
        Card() {
            MyProgressDialogCardContent(message)
        }
    }
}

/**
 * with brings the new instance's member extension into scope, so Content resolves against the
 * receiving ColumnScope.
 */
@Composable
internal fun ColumnScope.MyProgressDialogCardContent(message: String) = with(MyProgressDialogContent(message)) { Content() }
