/*
 * Fetches an EMI payment for LoanViewModel; it sets LiveData with value, so it has to be invoked
 * from a coroutine on the main thread.
 */
package com.brivatro.retailer.viewmodel

// Loads the EMI payment for the given request string while the loading flag is raised.
class FetchEmiPaymentSuspend(
    private val viewModel: LoanViewModel,
    private val request: String
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.viewEmiPayment(request)
        // Stored as is; loading is cleared only after emiPayment holds the new result.
        viewModel.emiPayment.value = result
        viewModel.loading.value = false
    }
}
