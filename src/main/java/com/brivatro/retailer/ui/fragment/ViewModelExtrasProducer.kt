/*
 * Supplies CreationExtras for view model creation, trying the extrasProducer field first, then the
 * owner's default extras when it has a default factory, and otherwise CreationExtras.Empty.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> Any {
    val extrasProducer: (() -> CreationExtras)? = null
    public override fun invoke(): Any = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
