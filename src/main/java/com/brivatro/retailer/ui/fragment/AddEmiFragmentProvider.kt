package com.brivatro.retailer.ui.fragment

// Supplies the fragment as the view model owner
class AddEmiFragmentProvider(private val fragment: AddEmiFragment) : Function0<Any> {
    /**
     * Returning the fragment scopes view models to this AddEmiFragment.
     */
    override fun invoke(): Any = fragment
}
