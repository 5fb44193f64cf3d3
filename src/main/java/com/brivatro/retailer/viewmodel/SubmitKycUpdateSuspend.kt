/*
 * Callable object for the e-NACH KYC update. Build it with the KycViewModel and request map, then
 * invoke it from a main-thread coroutine. kycUpdateResult changes while isLoading is still true.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import java.util.HashMap

// Submits the KYC update and publishes the result as a one-shot event.
class SubmitKycUpdateSuspend(
    private val viewModel: KycViewModel,
    private val request: HashMap<String, String>
) {
    suspend operator fun invoke() {
        viewModel.isLoading.value = true
        val result = viewModel.repository.submitEnachKycUpdate(request)
        // Each call wraps the result in a new Event, so repeated identical results stay distinct.
        viewModel.kycUpdateResult.value = Event(result)
        viewModel.isLoading.value = false
    }
}
