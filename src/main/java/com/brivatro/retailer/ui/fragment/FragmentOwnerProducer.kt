/*
 * Wraps an AddEmiFragmentProvider as a function returning its result cast to ViewModelStoreOwner,
 * which throws if it is not one.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class FragmentOwnerProducer(private val ownerProducer: AddEmiFragmentProvider) :
    () -> ViewModelStoreOwner {
    public override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
