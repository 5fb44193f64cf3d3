/*
 * Supplies creation extras for TransferPointActivity view models; extrasProducer is always null,
 * so invoke returns the activity's defaults.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.viewmodel.CreationExtras

class TransferPointExtrasLambda(
    private val activity: TransferPointActivity,
) : Function0<CreationExtras> {
    private val extrasProducer: Function0<CreationExtras>? = null

    override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
