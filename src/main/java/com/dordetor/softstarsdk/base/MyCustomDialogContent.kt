/*
 * Shows MyCustomDialogCardContent inside a rounded Card with a fixed 310dp by 202dp size. Unlike
 * MyCustomDialog2Content, its size does not change with the space available.
 */
package com.dordetor.softstarsdk.base

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun MyCustomDialogContent(
    title: String,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier.size(width = 310.dp, height = 202.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        MyCustomDialogCardContent(
            title = title,
            onClick = onClick
        )
    }
}
