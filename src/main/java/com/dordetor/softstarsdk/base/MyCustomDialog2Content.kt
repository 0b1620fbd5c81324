/*
 * Wraps MyCustomDialog2CardContent in a rounded Card sized from the space it is given: 90% of the
 * width and 40% of the height. A 400dp by 800dp area, for example, gives a 360dp by 320dp card.
 */
package com.dordetor.softstarsdk.base

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun MyCustomDialog2Content(
    message: String,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .fillMaxHeight(0.4f),
        shape = RoundedCornerShape(8.dp),
    ) {
        MyCustomDialog2CardContent(
            message = message,
            onClick = onClick
        )
    }
}
