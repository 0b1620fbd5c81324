/*
 * Wide-screen order screen that gives both button props to horizontalLayout and fills its content
 * slot with OrderInfoScreenHorizontalContent, which is built from the shared order state and
 * activity.
 */
package com.dordetor.softstarsdk.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dordetor.softstarsdk.base.CustomButtonProps
import com.dordetor.softstarsdk.base.horizontalLayout
import com.dordetor.softstarsdk.data.OrderData

class OrderInfoScreenHorizontal(
    private val firstButtonProps: CustomButtonProps,
    private val secondButtonProps: CustomButtonProps,
    private val state: State<List<OrderData>>,
    private val activity: OrderInfoActivity
) {
    @Composable
    fun invoke() {
        // A new content object is made each time the slot runs; it holds only the state and
        // activity it is given, so nothing is lost between recompositions.
        horizontalLayout(
            firstProps = firstButtonProps,
            secondProps = secondButtonProps,
            content = { OrderInfoScreenHorizontalContent(
                state = state,
                activity = activity
            ).invoke() }
        )
    }
}
