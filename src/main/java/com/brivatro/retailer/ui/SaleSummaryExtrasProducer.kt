package com.brivatro.retailer.ui

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The activity's defaults are read on each call, so they are taken when extras are requested, not
 * at construction.
 */
class SaleSummaryExtrasProducer(private val activity: SaleSummaryActivity) : () -> CreationExtras {

    val extrasProducer: (() -> CreationExtras?)? = null

    /** Uses the extras producer when it yields extras, else the activity's default creation extras. */
    override fun invoke(): CreationExtras {
        val extrasProducer = this.extrasProducer
        return if (extrasProducer != null) {
            extrasProducer() ?: activity.defaultViewModelCreationExtras
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
