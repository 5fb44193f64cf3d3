/*
 * Supplies the CreationExtras used when a ViewModel is created, and resolves the lazy owner only
 * when invoked.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

@Suppress("NAME_SHADOWING")
class ViewModelExtrasProducer3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner?>
) : Lambda<CreationExtras>(
    0
),
    () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras?)? = null
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        // With no extras producer, an owner that implements HasDefaultViewModelProviderFactory
        // supplies its default creation extras, while a null or any other owner yields
        // CreationExtras.Empty.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
