package com.brivatro.retailer.ui

import g1.b_2

class ViewModelExtrasProducer(
    val owner: MainActivity
) : () -> b_2 {

    val extrasProducer: (() -> b_2?)? = null

    override fun invoke(): b_2 {
        // The owner's default creation extras are used when this producer is null or returns null.
        val extras = extrasProducer?.invoke()
        return extras ?: owner.defaultViewModelCreationExtras
    }
}
