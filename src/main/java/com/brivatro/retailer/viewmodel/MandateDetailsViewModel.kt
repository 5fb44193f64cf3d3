/*
 * Holds only the LiveData one mandate screen observes and starts no work itself;
 * RegenerateMandateAction, for one, writes loading and regenerateResult from outside.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.repository.MandateRepository

/** One mandate: its view, the status re-check and the regenerated link. */
class MandateDetailsViewModel(val mandateRepository: MandateRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val enachViewResult = MutableLiveData<Result<MandateViewResponse>>()
    /**
     * enquiryResult and regenerateResult share the AddEnachResponse type but stay separate fields,
     * so a status re-check never overwrites a regenerated link.
     */
    val enquiryResult = MutableLiveData<Result<AddEnachResponse>>()
    val regenerateResult = MutableLiveData<Result<AddEnachResponse>>()
}
