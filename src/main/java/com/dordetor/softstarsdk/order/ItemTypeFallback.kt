/*
 * Index-to-value function that throws NullPointerException for every index it receives.
 */
package com.dordetor.softstarsdk.order

class ItemTypeFallback protected constructor() : (Int) -> Nothing {
    override fun invoke(index: Int): Nothing {
        throw NullPointerException()
    }
}
