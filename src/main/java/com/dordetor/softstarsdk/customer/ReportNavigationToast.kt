/*
 * Calls selectReportState on the activity, then shows a short toast announcing the switch.
 */
package com.dordetor.softstarsdk.customer

import android.content.Context
import android.widget.Toast

internal fun switchToReport(activity: CustomerServiceActivity, context: Context) {
    activity.selectReportState()
    Toast.makeText(
        context, "轉往回報問題",
        Toast.LENGTH_SHORT
    ).show()
}
