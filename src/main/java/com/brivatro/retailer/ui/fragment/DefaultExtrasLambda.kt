/*
 * Produces CreationExtras for view model creation from a lazily resolved owner, with empty extras
 * as the last fallback.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultExtrasLambda(
    private val ownerDelegate: Lazy<ViewModelStoreOwner?>
) :
    Lambda<CreationExtras>(0) ,
    Function0<CreationExtras> {
    /**
     * Private and fixed at null, so the first elvis step is always skipped.
     */
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        // The owner's default extras are used only when it implements
        // HasDefaultViewModelProviderFactory. Otherwise, including a null owner, the result is
        // CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }

}
