package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModelStore

/**
 * The store is read on each call instead of being kept from construction.
 */
class DirectMandateViewModelStoreOwner(
    private val activity: DirectMandateActivity
) : () -> ViewModelStore {

    /** Returns the activity's view model store. */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
