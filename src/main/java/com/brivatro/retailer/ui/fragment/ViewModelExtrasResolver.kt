/*
 * Resolves CreationExtras by falling through the extrasProducer field, the owner's default extras
 * when it offers a default factory, and finally CreationExtras.Empty.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasResolver(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> Any {
    public val extrasProducer: (() -> CreationExtras)? = null

    /**
     * Reading ownerDelegate.value creates the lazy owner if it does not exist yet.
     */
    public override fun invoke(): Any =
        extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
