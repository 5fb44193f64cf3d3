/*
 * Holds the transactions screen's loading flag and three plain Result fields. getUpcomingEmi and
 * getEnachHistory start the fetchUpcomingEmi and fetchEnachHistory suspend calls in
 * viewModelScope. Both return at once, and clearing the view model cancels the calls.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.MandateListResponse
import com.brivatro.retailer.data.model.UpcomingEmiDetails
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.model.WalletTransactionResponse
import com.brivatro.retailer.data.repository.PaymentRepository
import kotlinx.coroutines.launch

/** The transactions screen's lists: licence history, upcoming EMIs and e-NACH mandates. */
class WalletViewModel(val repository: PaymentRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val walletTransactionResult = MutableLiveData<Result<WalletTransactionResponse>>()
    val upcomingEmiResult = MutableLiveData<Result<UpcomingEmiDetails>>()
    /**
     * Plain Results, so LiveData redelivers the last list to an observer that attaches again.
     */
    val enachHistoryResult = MutableLiveData<Result<MandateListResponse>>()

    /** Upcoming EMIs (the tab's request has the wallet request's shape). */
    fun getUpcomingEmi(request: WalletTransactionRequest) {
        // Every call launches a new coroutine; two quick calls run side by side rather than one
        // replacing the other.
        viewModelScope.launch { fetchUpcomingEmi(request) }
    }

    /** The e-NACH mandates. */
    fun getEnachHistory() {
        // Takes no arguments, so each call requests the same mandate list again.
        viewModelScope.launch { fetchEnachHistory() }
    }
}
