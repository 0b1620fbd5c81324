/*
 * Draws a vertical account entry for use inside a Row: a 24dp icon over a gray two-line label. The
 * Column is as wide as its widest child, so centering the icon puts it over the label while the
 * label keeps the Start alignment.
 */
package com.dordetor.softstarsdk.accountcenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dordetor.softstarsdk.R

@Composable
fun RowScope.accountColumnContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_account),
            contentDescription = "Account Button",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(24.dp)
        )
        // The \n splits the label into two lines of two characters, and the 4dp vertical padding
        // separates it from the icon.
        Text(
            text = "帳號\n資訊",
            color = Color.Gray,
            modifier = Modifier.padding(vertical = 4.dp),
        )
    }
}
