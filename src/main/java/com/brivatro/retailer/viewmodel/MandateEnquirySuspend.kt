/*
 * Callable holder for one CheckEnachStatusViewModel enquiry. Build it with the request map, then
 * invoke it from a main-thread coroutine. loading stays true until result has been written.
 */
package com.brivatro.retailer.viewmodel

import java.util.HashMap

// Runs the mandate enquiry and stores the result as is.
class MandateEnquirySuspend(
    private val viewModel: CheckEnachStatusViewModel,
    private val request: HashMap<String, String>
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.getMandateEnquiry(request)
        // Writes the same result field as the direct mandate enquiry; the latest finished call
        // wins.
        viewModel.result.value = result
        viewModel.loading.value = false
    }
}
