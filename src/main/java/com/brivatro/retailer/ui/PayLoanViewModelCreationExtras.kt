/*
 * Supplies the CreationExtras for the pay loan screen's view model. extrasProducer is a private
 * val set to null, so the activity's default extras are returned.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.viewmodel.CreationExtras

class PayLoanViewModelCreationExtras(private val activity: PayLoanActivity) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras?)? = null
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
