/*
 * A suspend-lambda object for a DeviceViewModel mandate enquiry. It can be passed wherever a
 * suspend () -> Unit is expected. Invoking it raises loading, awaits getMandateEnquiry and posts
 * the reply.
 */
package com.brivatro.retailer.viewmodel

import java.util.HashMap

class MandateEnquiryCoroutine(
    private val viewModel: DeviceViewModel,
    private val request: HashMap<String, String>
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.getMandateEnquiry(request)
        // Posted unwrapped, unlike IvrCallCoroutine on the same view model, which
        // wraps in Event.
        viewModel.mandateEnquiryResult.value = result
        viewModel.loading.value = false
    }
}
