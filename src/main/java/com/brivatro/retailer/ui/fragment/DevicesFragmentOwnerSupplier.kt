/*
 * Supplies the DevicesFragment as a ViewModelStoreOwner, both as a zero-argument Lambda and as a
 * function type, for view model delegates that need an owner producer.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

@Suppress("NAME_SHADOWING")
class DevicesFragmentOwnerSupplier(
    private val fragment: DevicesFragment
) : Lambda<
        ViewModelStoreOwner>(
    0
),
    () -> ViewModelStoreOwner {
    /**
     * Returns the DevicesFragment itself, so view models are scoped to it.
     */
    override fun invoke(): ViewModelStoreOwner = fragment
}
