/*
 * Calls selectRecordState on the activity, then shows a short toast announcing the switch.
 */
package com.dordetor.softstarsdk.customer

import android.content.Context
import android.widget.Toast

internal fun switchToRecord(activity: CustomerServiceActivity, context: Context) {
    activity.selectRecordState()
    Toast.makeText(
        context, "轉往回報紀錄",
        Toast.LENGTH_SHORT
    ).show()
}
