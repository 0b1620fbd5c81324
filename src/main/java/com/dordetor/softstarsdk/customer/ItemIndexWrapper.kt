/*
 * Turns an index into block(items[index]); an out-of-range index throws from the list lookup.
 */
package com.dordetor.softstarsdk.customer

class ItemIndexWrapper(
    val block: (Any?) -> Any?,
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(item: Int): Any? {
        return block(items[item])
    }
}
