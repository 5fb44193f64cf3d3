/*
 * Holds one customer's loan state and starts its fetch. viewEmiPayment builds a
 * FetchEmiPaymentSuspend from this view model and the customer id, then invokes it at once.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.ViewLoanResponse
import com.brivatro.retailer.data.repository.EmiPaymentHistoryRepository
import kotlinx.coroutines.launch

/** A device loan's summary and payment history (api/viewEmiPayment). */
class LoanViewModel(val repository: EmiPaymentHistoryRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val emiPayment = MutableLiveData<Result<ViewLoanResponse>>()

    fun viewEmiPayment(customerId: String) {
        // Launched in viewModelScope, so clearing the view model cancels a fetch still in flight.
        viewModelScope.launch { FetchEmiPaymentSuspend(this@LoanViewModel, customerId)() }
    }
}
