/*
 * Returns the given DocumentDetailsFragment on every call, for use as an owner producer.
 */
package com.brivatro.retailer.ui.fragment

class ViewModelOwnerProvider(private val fragment: DocumentDetailsFragment) : Function0<Any?> {
    override fun invoke(): Any {
        return fragment
    }

}
