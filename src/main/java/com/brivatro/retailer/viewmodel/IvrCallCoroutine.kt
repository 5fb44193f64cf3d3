/*
 * Places an IVR call for DeviceViewModel with the request map. As a suspend () -> Unit, it can be
 * invoked directly, and loading stays raised until ivrCallResult is set.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import java.util.HashMap

class IvrCallCoroutine(
    private val viewModel: DeviceViewModel,
    private val request: HashMap<String, String>
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.makeIvrCall(request)
        // Wrapped in Event, unlike MandateEnquiryCoroutine, which posts its response to
        // mandateEnquiryResult unwrapped.
        viewModel.ivrCallResult.value = Event(result)
        viewModel.loading.value = false
    }
}
