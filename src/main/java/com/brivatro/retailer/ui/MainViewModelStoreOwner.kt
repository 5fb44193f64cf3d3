package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModelStore

/**
 * The store is read on each call instead of being kept from construction.
 */
class MainViewModelStoreOwner(
    private val activity: MainActivity
) : () -> ViewModelStore {

    /** Returns the activity's view model store. */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
