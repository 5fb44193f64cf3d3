package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

// Supplies the owner returned by the wrapped producer.
class OwnerStoreProducer(private val ownerProducer: FragmentOwnerSource) :
    Function0<ViewModelStoreOwner> {
    /**
     * Calls the wrapped source on each invoke, so every call returns whatever owner the source
     * gives at that moment.
     */
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
