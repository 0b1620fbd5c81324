/*
 * Click handler that pops up a short "Loading, please wait..." Toast using the held context.
 */
package com.dordetor.softstarsdk.customer

import android.content.Context
import android.widget.Toast

internal class OpenW6LoadingToast(
    private val context: Context
) : () -> Unit {
  override fun invoke() {
    Toast.makeText(context, "讀取中，請稍後...", Toast.LENGTH_SHORT).show()
  }
}
