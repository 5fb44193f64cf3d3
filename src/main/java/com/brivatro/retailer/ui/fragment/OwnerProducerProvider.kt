/*
 * Adapts a ViewModelOwnerProvider to Function0 by casting its result to ViewModelStoreOwner, and a
 * non-owner result throws ClassCastException.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerProvider(private val ownerProducer: ViewModelOwnerProvider) : Function0<Any?> {
    override fun invoke(): Any {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
