/*
 * Wraps one HomeFragment as a no-argument function that returns it, for callers expecting a
 * fragment producer.
 */
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

class HomeFragmentProvider(fragment: HomeFragment)  : (() -> Fragment) {
    private val owner: Fragment = fragment

    /**
     * Returns the same fragment on every call, fixed at construction.
     */
    override operator fun invoke() = owner
}
