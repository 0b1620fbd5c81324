/*
 * Pairs raw bytes with a file name, which may be null.
 */
package com.dordetor.softstarsdk.data

data class ByteArrayWrapper(
        val fileName: String?,
        val byteArray: ByteArray
)
