package com.brivatro.retailer.ui

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * This does the same lookup as the sale summary producer, but reads the mandate activity's
 * defaults at call time.
 */
class DirectMandateExtrasProducer(private val activity: DirectMandateActivity) : () -> CreationExtras {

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
