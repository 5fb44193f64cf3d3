/*
 * Fetches the support list in viewModelScope through FetchSupportListCoroutine, which raises
 * loading and hands the response on to result.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.data.repository.CustomerSupportRepository
import kotlinx.coroutines.launch

/** The support list, for Home's support numbers and the customer support screen. */
class CustomerSupportViewModel(val repository: CustomerSupportRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val result = MutableLiveData<Result<CustomerSupportResponse>>()

    fun fetchSupportList() {
        // A new block is built for each call, so repeated calls each start a separate fetch.
        viewModelScope.launch { FetchSupportListCoroutine(this@CustomerSupportViewModel)() }
    }
}
