/*
 * Holds the profile screen's LiveData. The extensions loadEnachStatus and requestVerificationCode
 * write enachStatusResult and verificationCode directly and never touch loading.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.GeneratedVerificationCodeResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.repository.RetailerRemoteRepository

/** The profile screen's view model: profile, e-NACH status and the verification code. */
class RetailerRemoteViewModel(val repository: RetailerRemoteRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    /**
     * All three replies are wrapped in a fresh Event per request, so even a reply equal to the
     * last one is a new value.
     */
    val profile = MutableLiveData<Event<Result<ProfileResponse>>>()
    val enachStatusResult = MutableLiveData<Event<Result<RetailerEnachStatusResponse>>>()
    val verificationCode = MutableLiveData<Event<Result<GeneratedVerificationCodeResponse>>>()
}
