/*
 * A single shared function object that maps every argument to null.
 */
package com.dordetor.softstarsdk.customer

object ItemKeyNull :
    Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
