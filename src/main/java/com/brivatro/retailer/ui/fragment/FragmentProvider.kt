/*
 * Returns the same KycFragment instance on every call, as a Fragment factory.
 */
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: KycFragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
