/*
 * Gives the wrapped ViewLoanActivity's own ViewModelStore on each invocation.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModelStore

class ViewLoanViewModelStoreProvider(private val activity: ViewLoanActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
