/*
 * Holds the sale summary screen's loading flag and latest Result. SaleSummaryCoroutine writes both
 * and clears loading only after the result has been handed over.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.repository.SaleSummaryRepository

/** The sale summary: EMI device count, total sales, finance values and down payments. */
class SaleSummaryViewModel(val repository: SaleSummaryRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val result = MutableLiveData<Result<SaleSummaryResponse>>()
}
