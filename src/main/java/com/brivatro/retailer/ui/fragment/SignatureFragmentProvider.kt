/*
 * A no-argument function returning the SignatureFragment it was built with, the same instance on
 * every call.
 */
package com.brivatro.retailer.ui.fragment

class SignatureFragmentProvider(
    private val fragment: SignatureFragment
) : () -> Any? {
    /**
     * Returns the fragment itself and never null; callers cast it to ViewModelStoreOwner.
     */
    override fun invoke(): Any? = fragment
}
