/*
 * Live state for the mandate status screen: a loading flag and the latest enquiry outcome.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.repository.MandateEnquiryRepository

/** Follows a new mandate's authorisation at the bank. */
class CheckEnachStatusViewModel(val repository: MandateEnquiryRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    /**
     * A bare Result, not an Event, so a new observer receives the last outcome again.
     */
    val result = MutableLiveData<Result<AddEnachResponse>>()
}
