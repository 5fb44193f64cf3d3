package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Builds creation extras for a view model, resolving the store owner only when invoked.
 */
class ViewModelExtrasProducer4(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        // extrasProducer is never assigned, so the owner's extras are always used.
        extrasProducer?.invoke()?.let { return it }
        // Reading the lazy value here means the owner need not exist when this object is
        // constructed.
        val owner = ownerDelegate.value
        // Falls back to the owner's default extras, or empty extras if it provides none
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
