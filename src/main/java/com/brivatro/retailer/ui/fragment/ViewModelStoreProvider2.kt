/*
 * Returns the ViewModelStore of the lazily resolved owner, and the first call initializes the Lazy
 * if nothing has yet.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
