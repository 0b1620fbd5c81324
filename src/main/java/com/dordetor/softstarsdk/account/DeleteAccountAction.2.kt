package com.dordetor.softstarsdk.account

import android.content.Intent
import com.dordetor.softstarsdk.deleteaccount.DeleteAccountActivity

internal class DeleteAccountAction(private val activity: AccountInfoActivity): () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(
                activity,
                DeleteAccountActivity::class.java
            )
        )
        // Finishing after starting means Back from the delete screen skips this screen.
        activity.finish()
    }
}
