/*
 * Draws the order message screen in tablet form: inside tabletLayout, a full-size Box puts a fixed
 * title at its top center and the given message at its center. The message is fixed at
 * construction, so showing a different message needs a new instance.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text

import com.dordetor.softstarsdk.base.tabletLayout

/**
 * 訂單訊息畫面內容
 *
 * 結構：
 *   Box(fillMaxSize, TopStart)                 ← 根容器
 *     ├── Text("訂單資訊") Alignment.TopCenter ← 標題
 *     └── Text(message) Alignment.Center       ← 訊息內容
 *
 * @param message 訊息內容
 */
internal class OrderMessageScreenTablet(
    private val message: String
) {

    @Composable
    fun invoke() {
        tabletLayout {
            // TopStart only places children that set no alignment of their own, and both Texts set
            // one, so a long centered message can run under the title.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // 標題：置頂置中，padding 8dp
                Text(
                    text = "訂單資訊",
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.TopCenter),
                    fontSize = 20.sp,
                    color = Color(0xFF00ABD8)
                )

                // 訊息內容：Center 位置，與標題重疊
                Text(
                    text = message,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
