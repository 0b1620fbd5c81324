package com.dordetor.softstarsdk.order

/**
 * Has no fields, so every instance behaves the same and can be shared.
 */
class OrderInfoScreenHorizontalItemsDefault() : (Int) -> Unit {
  // Unused item stub; always fails if called.
  override fun invoke(index: Int) {
    throw NullPointerException()
  }
}
