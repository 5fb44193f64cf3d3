/*
 * Ignores modelClass and returns whatever creator produces, cast unchecked to T, so each factory
 * builds one kind of model.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the view model that [creator] returns. */
open class ViewModelFactory(private val creator: () -> Any?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
