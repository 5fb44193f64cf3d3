/*
 * Backs both HomeViewModel.getEnachStatus and refreshEnachStatus, so a refresh replaces whatever
 * enachStatus held, and loading stays as it was throughout.
 */
package com.brivatro.retailer.viewmodel

// Loads the e-NACH status without touching the loading flag.
class FetchEnachStatusSuspend(
    private val viewModel: HomeViewModel,
    private val request: String
) {
    suspend operator fun invoke() {
        val result = viewModel.repository.fetchRetailerEnachStatus(request)
        // Stored as is, without an Event wrapper, unlike settings in HomeViewModel.
        viewModel.enachStatus.value = result
    }
}
