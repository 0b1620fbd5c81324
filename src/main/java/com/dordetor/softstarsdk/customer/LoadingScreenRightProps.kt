/*
 * A callable that shows a short "Loading, please wait..." toast on the given context.
 */
package com.dordetor.softstarsdk.customer

import android.content.Context
import android.widget.Toast

internal class LoadingScreenRightProps(private val context: Context) : () -> Unit {
    override operator fun invoke() {
        Toast.makeText(context, "讀取中，請稍後...", Toast.LENGTH_SHORT).show()
    }
}
