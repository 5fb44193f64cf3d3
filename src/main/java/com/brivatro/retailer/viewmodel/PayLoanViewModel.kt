/*
 * Holds an installment payment screen's loading flag and result. payEmi hands this view model and
 * the request map to AddEmiPaymentCoroutine and invokes it.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.PayEmiResponse
import com.brivatro.retailer.data.repository.EmiPaymentRepository
import java.util.HashMap

/** Records one installment payment (api/addEmiPayment). */
class PayLoanViewModel(val repository: EmiPaymentRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val result = MutableLiveData<Result<PayEmiResponse>>()

    /**
     * Suspends rather than launching, so the caller picks the scope; if that scope is cancelled,
     * the payment call is cancelled with it.
     */
    suspend fun payEmi(request: HashMap<String, String>) {
        AddEmiPaymentCoroutine(this, request)()
    }
}
