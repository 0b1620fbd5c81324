/*
 * Defines Compose content for an order information screen: a header row for a lazy list of orders,
 * and loading views that show a title above a centered spinner. One wrapper passes a loading view
 * to verticalLayout and another passes a matching view to tabletLayout, so both layouts show the
 * same loading body.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.dordetor.softstarsdk.account.RoundedBackgroundModifier
import com.dordetor.softstarsdk.base.tabletLayout
import com.dordetor.softstarsdk.base.verticalLayout

/**
 * The LazyItemScope receiver means this can only be invoked inside a lazy list item block. The
 * padding and fill modifiers are handed to roundedBackground with a corner radius of 6 and a
 * transparent color.
 */
internal val orderHeaderRowLambda: @Composable (LazyItemScope.() -> Unit) = {
    Row(
        modifier = RoundedBackgroundModifier
            .roundedBackground(
                cornerRadius = 6,
                modifier = Modifier
                    .padding(top = 4.dp, start = 8.dp, end = 8.dp, bottom = 4.dp)
                    .fillMaxSize(),
                color = Color.Transparent
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The weights 2, 2, 1 and 1 sum to 6. The date and number columns each take a third of the
        // row width, and the server and amount columns a sixth each. Data rows must use the same
        // weights to line up under these headings.
        Text("訂單日期", modifier = Modifier.weight(2f), color = Color(0xFF00ABD8), textAlign = TextAlign.Center)
        Text("訂單編號", modifier = Modifier.weight(2f), color = Color(0xFF00ABD8), textAlign = TextAlign.Center)
        Text("伺服器", modifier = Modifier.weight(1f), color = Color(0xFF00ABD8), textAlign = TextAlign.Center)
        Text("訂單金額", modifier = Modifier.weight(1f), color = Color(0xFF00ABD8), textAlign = TextAlign.Center)
    }
}

private val orderLoadingPlaceholderLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The title is pinned to the top center, with 8 dp padding, while the spinner below sits
        // in the middle of the same box.
        Text(
            "訂單資訊",
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.TopCenter),
            color = Color(0xFF00ABD8),
            fontSize = 20.sp
        )
        // fillMaxSize(0.3f) limits the spinner to 30 percent of the box's width and height. In a
        // 400 by 600 dp box, that is 120 by 180 dp.
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize(0.3f)
                .align(Alignment.Center),
            color = Color(0xFF00ABD8)
        )
    }
}

/**
 * Passes the placeholder as the content of verticalLayout.
 */
private val baseLayoutLoadingLambda: @Composable () -> Unit = {
    verticalLayout(
        content = orderLoadingPlaceholderLambda
    )
}

private val orderInfoTitleLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            "訂單資訊",
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.TopCenter),
            color = Color(0xFF00ABD8),
            fontSize = 20.sp
        )
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize(0.3f)
                .align(Alignment.Center),
            color = Color(0xFF00ABD8)
        )
    }
}

/**
 * This has the same content as orderLoadingPlaceholderLambda, so a visual change must be made in
 * both to keep the two layouts matching.
 */
private val orderInfoTitleBoxLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            "訂單資訊",
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.TopCenter),
            color = Color(0xFF00ABD8),
            fontSize = 20.sp
        )
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize(0.3f)
                .align(Alignment.Center),
            color = Color(0xFF00ABD8)
        )
    }
}

/**
 * Passes the title box as the content of tabletLayout.
 */
private val baseLayoutWithTitleLambda: @Composable () -> Unit = {
    tabletLayout(
        content = orderInfoTitleBoxLambda
    )
}
