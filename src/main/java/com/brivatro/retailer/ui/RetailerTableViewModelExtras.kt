/*
 * Supplies CreationExtras for a view model in RetailerTableActivity. It uses the optional
 * producer's result when one is given, and the activity's default view-model creation extras
 * otherwise.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.viewmodel.CreationExtras

class RetailerTableViewModelExtras(
    private val activity: RetailerTableActivity
) : () -> CreationExtras {

    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        val extrasProducer = this.extrasProducer
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
