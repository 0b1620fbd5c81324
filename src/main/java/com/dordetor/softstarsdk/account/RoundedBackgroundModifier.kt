/*
 * Appends a rounded, coloured background to a modifier; the Number overload and the top-level
 * function both end in the Dp version.
 */
package com.dordetor.softstarsdk.account

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 圓角底色：在 modifier 後加上指定顏色、圓角半徑(dp)的背景。
 */
object RoundedBackgroundModifier {
    fun roundedBackground(cornerRadius: Dp, modifier: Modifier, color: Color): Modifier =
        modifier.background(color = color, shape = RoundedCornerShape(cornerRadius))

    /**
     * Any numeric radius goes through toFloat, so 8 and 8f give the same 8.dp corners.
     */
    fun roundedBackground(cornerRadius: Number, modifier: Modifier, color: Color): Modifier =
        roundedBackground(cornerRadius.toFloat().dp, modifier, color)
}

fun roundedBackground(cornerRadius: Number, modifier: Modifier, color: Color): Modifier =
    RoundedBackgroundModifier.roundedBackground(cornerRadius, modifier, color)
