/*
 * Gives view model lookups the pay loan activity's own ViewModelStore, so those view models share
 * that activity's lifetime.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModelStore

class PayLoanViewModelStoreSupplier(private val activity: PayLoanActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
