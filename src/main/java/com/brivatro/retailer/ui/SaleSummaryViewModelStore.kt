/*
 * Hands out SaleSummaryActivity's own ViewModelStore, so view models created through it are kept
 * in that activity.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModelStore

class SaleSummaryViewModelStore(
    private val activity: SaleSummaryActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
