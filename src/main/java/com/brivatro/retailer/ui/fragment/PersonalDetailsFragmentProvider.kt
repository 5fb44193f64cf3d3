/*
 * Wraps one PersonalDetailsFragment as a no-argument function that returns it, for callers
 * expecting a fragment producer.
 */
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

class PersonalDetailsFragmentProvider(
    private val fragment: PersonalDetailsFragment
) : () -> Fragment {
    /**
     * Always returns the same PersonalDetailsFragment passed in.
     */
    override fun invoke(): Fragment = fragment
}
