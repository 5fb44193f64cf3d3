/*
 * Adapts a HomeFragmentProvider into a ViewModelStoreOwner producer by calling it and casting the
 * fragment it returns, for APIs that take an owner producer.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class HomeViewModelOwnerProducer(ownerProducer: HomeFragmentProvider)  : (() -> ViewModelStoreOwner) {
    private val ownerProducer: () -> Any = ownerProducer

    /**
     * The cast always succeeds: the producer yields a Fragment, which implements
     * ViewModelStoreOwner.
     */
    override operator fun invoke() = ownerProducer() as ViewModelStoreOwner
}
