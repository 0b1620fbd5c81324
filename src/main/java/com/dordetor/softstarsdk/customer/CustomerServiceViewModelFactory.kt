/*
 * Lets a ViewModelProvider build the customer service view model with the activity's repository.
 */
package com.dordetor.softstarsdk.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class CustomerServiceViewModelFactory(private val activity: CustomerServiceActivity) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // Requests for the view model class or a supertype of it are served, so the cast holds;
        // any other class throws.
        if (modelClass.isAssignableFrom(CustomerServiceViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CustomerServiceViewModel(
                activity.repository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
