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
        val result = viewModel.retailerRepository.getCity(stateId)
        viewModel.cityEvent.value = Event(result)
        viewModel.loading.value = false
    }
}
