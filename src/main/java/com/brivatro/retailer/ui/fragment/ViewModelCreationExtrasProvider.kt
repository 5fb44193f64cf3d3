/*
 * Supplies CreationExtras for ViewModel creation from the lazily resolved owner. It returns the
 * owner's default extras when it has a default factory, and CreationExtras.Empty otherwise.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): Function0<CreationExtras?> {
    private val extrasProducer: Function0<CreationExtras?>? = null
    override fun invoke(): CreationExtras? {
        return extrasProducer?.invoke() ?: run {
            // Reading value here initializes the Lazy owner if nothing has done so yet.
            val owner = ownerDelegate.value
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }

}
