/*
 * Returns the ViewModelStore of an owner held in a Lazy, so the owner is resolved only when the
 * store is first asked for.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DelegateViewModelStoreLambda(private val ownerDelegate: Lazy<ViewModelStoreOwner?>) : Lambda<ViewModelStore>(0) ,
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The owner must be non-null by now, because !! throws on null.
        return ownerDelegate.value!!.viewModelStore
    }
}
