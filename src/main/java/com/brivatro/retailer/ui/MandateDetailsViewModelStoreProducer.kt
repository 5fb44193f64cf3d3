/*
 * Supplies the activity's own ViewModelStore on every call, so view models obtained through it are
 * scoped to that activity.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModelStore

class MandateDetailsViewModelStoreProducer(private val activity: MandateDetailsActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return this.activity.viewModelStore
    }
}
