/*
 * Supplies ViewModel creation extras for MandateDetailsActivity; the producer is always null, so
 * the activity's default extras are returned.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.viewmodel.CreationExtras

class MandateDetailsCreationExtras(private val activity: MandateDetailsActivity) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras?)? = null
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
