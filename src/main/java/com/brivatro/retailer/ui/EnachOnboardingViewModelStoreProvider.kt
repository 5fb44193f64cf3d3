/*
 * Hands EnachOnboadingActivity's own ViewModelStore to a ViewModel lookup, so its ViewModels are
 * scoped to that activity.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModelStore

class EnachOnboardingViewModelStoreProvider(val activity: EnachOnboadingActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
