package com.brivatro.retailer.viewmodel

import event.Event
import java.util.HashMap

class VerifyAadhaarCoroutine(
    private val viewModel: KycViewModel,
    private val request: HashMap<String, String>
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        // The verifyAadhaar response is published through reportResult, wrapped in an Event.
        val result = viewModel.repository.verifyAadhaar(request)
        viewModel.reportResult.value = Event(result)
        viewModel.loading.value = false
    }
}
