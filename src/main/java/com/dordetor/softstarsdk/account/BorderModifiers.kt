/*
 * Gives screens a one-call way to append a rounded outline to an existing modifier chain.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 圓角外框：在 modifier 後加上指定寬度、顏色、圓角半徑(dp)的外框。
 */
object BorderModifiers {
    /**
     * The Float radius is read as dp, so 2f gives 2.dp corners on all four sides.
     */
    fun border(cornerRadius: Float, modifier: Modifier, width: Dp, color: Color): Modifier =
        modifier.border(width = width, color = color, shape = RoundedCornerShape(cornerRadius.dp))
}
