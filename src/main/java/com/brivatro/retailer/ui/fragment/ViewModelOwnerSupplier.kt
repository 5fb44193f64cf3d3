/*
 * Turns a FragmentSupplier into a ViewModelStoreOwner producer by casting its result, which throws
 * if the fragment is not a store owner.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerSupplier(private val ownerProducer: FragmentSupplier
    ) : () -> ViewModelStoreOwner {
    public override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
