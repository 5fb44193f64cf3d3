/*
 * Sets CheckEnachStatusViewModel's LiveData with value, which LiveData allows only on the main
 * thread, so this has to be invoked from a main-dispatcher coroutine such as viewModelScope.
 */
package com.brivatro.retailer.viewmodel

import java.util.HashMap

// Runs the direct mandate enquiry and stores the result as is.
class DirectMandateEnquirySuspend(
    private val viewModel: CheckEnachStatusViewModel,
    private val request: HashMap<String, String>
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.getDirectMandateEnquiry(request)
        // Shares CheckEnachStatusViewModel.result with the mandate enquiry; whichever call finishes last
        // sets the value.
        viewModel.result.value = result
        viewModel.loading.value = false
    }
}
