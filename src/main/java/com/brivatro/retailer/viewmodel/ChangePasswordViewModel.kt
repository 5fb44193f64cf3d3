/*
 * Two live values for the change-password screen: a loading flag and the request's outcome.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.repository.ChangePasswordRepository
import com.brivatro.retailer.utils.Event

/**
 * State of the change-password screen; ChangePasswordSuspend fills it.
 */
class ChangePasswordViewModel(val repository: ChangePasswordRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    /**
     * The outcome is an Event, so a re-attached observer skips one it has already handled.
     */
    val result = MutableLiveData<Event<Result<CreateEnachOnboardingResponse>>>()
}
