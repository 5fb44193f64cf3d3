/*
 * Provides creation extras for SetMpinActivity view models, using the optional producer first and
 * falling back to the activity's default extras.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.viewmodel.CreationExtras

class SetMpinViewModelExtrasProducer(private val activity: SetMpinActivity) : () -> CreationExtras {

    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
