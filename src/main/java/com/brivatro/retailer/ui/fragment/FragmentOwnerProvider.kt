package com.brivatro.retailer.ui.fragment

// Supplies the fragment as the view model owner
class FragmentOwnerProvider(private val fragment: DeviceDetailsFragment) : Function0<Any> {
    /**
     * Returning the fragment scopes view models to this DeviceDetailsFragment.
     */
    override fun invoke(): Any = fragment
}
