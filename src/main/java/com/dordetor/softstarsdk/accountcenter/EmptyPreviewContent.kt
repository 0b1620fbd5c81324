/*
 * Composes nothing; basePreviewContent passes it to tabletLayout as empty content.
 */
package com.dordetor.softstarsdk.accountcenter

import androidx.compose.runtime.Composable

@Composable
fun emptyPreviewContent() {}
