/*
 * Supplies ViewModel creation extras for RecentActivationActivity; extrasProducer is always null,
 * so the activity's default extras are returned.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.viewmodel.CreationExtras

class RecentActivationViewModelExtrasProducer(private val activity: RecentActivationActivity) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
