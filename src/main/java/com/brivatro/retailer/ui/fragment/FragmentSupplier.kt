/*
 * A function that always returns the TransactionFragment it was built with.
 */
package com.brivatro.retailer.ui.fragment

class FragmentSupplier(private val fragment: TransactionFragment) : () -> Any {
    public override fun invoke(): Any = fragment
}
