package com.dordetor.softstarsdk.order

// Gives every order row the same (null) content type.
object NullContentTypeSelector : (Any?) -> Any? {
    /**
     * With one shared type, any row's composition can be reused for another.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
