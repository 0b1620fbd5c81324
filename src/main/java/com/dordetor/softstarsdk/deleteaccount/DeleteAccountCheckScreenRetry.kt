package com.dordetor.softstarsdk.deleteaccount

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-runs the check screen when its scope is recomposed
class DeleteAccountCheckScreenRetry(
    private val activity: DeleteAccountActivity,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, invocationFlags: Int) {
        // Setting bit 0 of changed forces recomposition. invocationFlags is ignored.
        activity.showCheckScreen(composer, updateChangedFlags(changed or 1))
    }
}
