package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.d1_2

// Supplies the owner returned by the wrapped producer.
class OwnerStoreProducer(private val ownerProducer: FragmentOwnerSource) :
    Function0<d1_2> {
    /**
     * Calls the wrapped source on each invoke, so every call returns whatever owner the source
     * gives at that moment.
     */
    override fun invoke(): d1_2 {
        return ownerProducer()
    }
}
