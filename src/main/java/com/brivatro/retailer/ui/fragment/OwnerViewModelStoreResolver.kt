/*
 * Returns the ViewModelStore of the lazy owner, creating that owner on first use.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreResolver(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> Any {
    public override fun invoke(): Any = ownerDelegate.value.viewModelStore
}
