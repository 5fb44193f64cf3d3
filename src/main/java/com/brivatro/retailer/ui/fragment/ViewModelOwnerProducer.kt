/*
 * Returns the provider's result as a ViewModelStoreOwner, throwing ClassCastException if it is not
 * one.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: SignatureFragmentProvider
) : () -> Any? {
    override fun invoke(): Any? = ownerProducer.invoke() as ViewModelStoreOwner
}
