/*
 * Creates the order view model with the activity's repository passed to its constructor. The view
 * model therefore shares that repository instead of building its own.
 */
package com.dordetor.softstarsdk.order

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * OrderInfoActivity 的 OrderInfoViewModel 工廠
 */
class OnCreateViewModelFactory(private val activity: OrderInfoActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // This check accepts OrderInfoViewModel or any supertype of it, which makes the unchecked
        // cast below hold.
        if (modelClass.isAssignableFrom(OrderInfoViewModel::class.java)) {
            return OrderInfoViewModel(activity.repository) as T
        }
        // A request for any other ViewModel class fails immediately.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
