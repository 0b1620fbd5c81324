/*
 * Pairs an auth string with an OderDesc order description in one value.
 */
package com.dordetor.softstarsdk.data

data class OderData(
    val auth: String,
    val desc: OderDesc
)
