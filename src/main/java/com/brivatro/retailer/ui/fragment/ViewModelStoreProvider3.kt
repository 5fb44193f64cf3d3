package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the view model store of the lazily resolved owner
class ViewModelStoreProvider3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    /**
     * The owner is resolved on first call, not when this provider is built.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
