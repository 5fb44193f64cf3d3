/*
 * Supplies CreationExtras for view model creation. It prefers extrasProducer, then the owner's
 * default extras when the owner provides them, and otherwise CreationExtras.Empty. The lazy owner
 * is resolved only on invoke.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducerCopy(private val ownerDelegate: Lazy<ViewModelStoreOwner> ) : (() -> CreationExtras) {
    private val extrasProducer: (() -> CreationExtras)? = null

    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
