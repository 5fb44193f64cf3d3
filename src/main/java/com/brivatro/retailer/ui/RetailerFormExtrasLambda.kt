/*
 * Supplies CreationExtras for a view model on RetailerFormActivity; since extrasProducer is always
 * null, invoke always returns the activity's defaultViewModelCreationExtras.
 */
package com.brivatro.retailer.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class RetailerFormExtrasLambda(activity: RetailerFormActivity) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras?)?
    private val thisViewModels: ComponentActivity

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
    }

    init {
        extrasProducer = null
        thisViewModels = activity
    }
}
