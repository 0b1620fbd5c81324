/*
 * invoke casts its argument to Number, then always throws NullPointerException.
 */
package com.dordetor.softstarsdk.customer

class ItemKeyThrow protected constructor() :
    Function1<Any?, Void?> {
    override fun invoke(index: Any?): Void? {
        (index as Number).toInt()
        throw NullPointerException()
    }
}
