/*
 * Adapts a FragmentProvider to Function0 by casting its result to ViewModelStoreOwner, and a
 * non-owner result throws ClassCastException.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: FragmentProvider
) : Function0<Any?> {

    override fun invoke(): Any {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
