/*
 * Click handler that shows a short Toast reading "Loading, please wait..." in the given context.
 */
package com.dordetor.softstarsdk.customer

import android.content.Context
import android.widget.Toast

internal class OpenMsiLoadingToast(
    private val context: Context
) : () -> Unit {
  override fun invoke() {
    Toast.makeText(context, "讀取中，請稍後...", Toast.LENGTH_SHORT).show()
  }
}
