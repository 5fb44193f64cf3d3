/*
 * Supplies view-model creation extras: the optional producer's result when it yields one,
 * otherwise the owner activity's default extras.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    val owner: MainActivity
) : () -> CreationExtras {

    val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        return extras ?: owner.defaultViewModelCreationExtras
    }
}
