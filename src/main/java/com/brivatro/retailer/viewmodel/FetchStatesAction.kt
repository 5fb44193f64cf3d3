/*
 * Fetches the states of one country for the retailer form. loading and stateEvent are set with
 * value, so this must be invoked from a main-thread coroutine.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

class FetchStatesAction(
    private val viewModel: RetailerFormViewModel,
    private val countryId: String,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // This queries states for the given country id, and the outcome is published through
        // stateEvent.
        viewModel.stateEvent.value = Event(viewModel.retailerRepository.getState(countryId))
        viewModel.loading.value = false
    }
}
