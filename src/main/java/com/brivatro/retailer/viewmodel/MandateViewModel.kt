/*
 * Holds a direct-mandate screen's LiveData; a single loading flag is shared by every request.
 * frequencyList and enachStatus wrap replies in a fresh Event, while createMandateResult keeps a
 * plain Result.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.repository.EnachRepository

/** A customer's direct e-NACH mandate: the retailer's eligibility, the frequencies and the creation. */
class MandateViewModel(val repository: EnachRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val frequencyList = MutableLiveData<Event<Result<FrequencyResponse>>>()
    val createMandateResult = MutableLiveData<Result<AddEnachResponse>>()
    val enachStatus = MutableLiveData<Event<Result<RetailerEnachStatusResponse>>>()

    /**
     * Runs on the vm argument rather than on this, so a call made on one instance with another
     * passed in acts on the one passed in.
     */
    suspend fun fetchFrequencyListCoroutine(vm: MandateViewModel) = vm.fetchFrequencyList()

    /**
     * Same pattern as fetchFrequencyList: it forwards request to vm.createDirectEnach and returns
     * whatever that returns.
     */
    suspend fun createDirectEnachCoroutine(vm: MandateViewModel, request: CreateDirectEnachRequest) = vm.createDirectEnach(request)
}
