/*
 * Supplies the activity's own ViewModelStore, so ViewModels obtained through it are scoped to it.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModelStore

class RecentActivationViewModelStoreProducer(private val activity: RecentActivationActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
