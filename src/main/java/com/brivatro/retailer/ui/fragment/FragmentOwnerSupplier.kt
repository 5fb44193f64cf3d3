/*
 * A zero-argument function that returns the ProfileFragment passed to its constructor, typed as
 * Fragment.
 */
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

@Suppress("NAME_SHADOWING")
class FragmentOwnerSupplier(
    private val fragment: ProfileFragment
) : Lambda<Fragment>(
    0
),
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
