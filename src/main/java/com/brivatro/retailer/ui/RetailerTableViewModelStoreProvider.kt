/*
 * Gives the wrapped RetailerTableActivity's own ViewModelStore each time it is invoked.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModelStore

class RetailerTableViewModelStoreProvider(private val activity: RetailerTableActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
