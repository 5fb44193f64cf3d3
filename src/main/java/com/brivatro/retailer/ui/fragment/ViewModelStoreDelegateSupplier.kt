/*
 * Resolves the shared lazy owner on the first call and returns its ViewModelStore; later calls
 * reuse that owner.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreDelegateSupplier(
    private val ownerDelegate: Lazy<*>
) : () -> Any? {
    override fun invoke(): Any? = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
