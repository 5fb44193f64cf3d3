/*
 * Supplies creation extras for the QR update activity's view model. The optional producer is
 * always null here, so invoke returns the activity's default extras.
 */
package com.brivatro.retailer.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProducer(
    activity: QRUpdateActivity
) : () -> CreationExtras {

    private val activity: ComponentActivity = activity

    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        val producer = this.extrasProducer
        return if (producer != null) producer.invoke() else activity.defaultViewModelCreationExtras
    }
}
