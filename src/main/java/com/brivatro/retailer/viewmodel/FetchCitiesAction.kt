/*
 * Fetches the cities of one state for the retailer form; it sets LiveData with value, so it must
 * be invoked from a main-thread coroutine.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

class FetchCitiesAction(
    private val viewModel: RetailerFormViewModel,
    private val stateId: String,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // This queries cities for the given state id, and the outcome is published through
        // cityEvent.
        viewModel.cityEvent.value = Event(viewModel.retailerRepository.getCity(stateId))
        viewModel.loading.value = false
    }
}
