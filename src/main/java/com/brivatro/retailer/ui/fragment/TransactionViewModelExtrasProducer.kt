/*
 * Produces the CreationExtras a lazily built view model is created with. It reads the owner only
 * when invoked, taking the owner's default extras, or empty extras when the owner offers none.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * ownerDelegate stays unread until the first invoke, so the owner need not exist yet at
 * construction.
 */
class TransactionViewModelExtrasProducer(private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner> ) : (() -> CreationExtras) {
    private val extrasProducer: (() -> CreationExtras)? = null

    /**
     * Reading ownerDelegate.value forces the lazy owner; owners without a default factory yield
     * CreationExtras.Empty.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
