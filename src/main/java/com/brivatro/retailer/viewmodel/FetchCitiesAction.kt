package com.brivatro.retailer.viewmodel

import c3.b_2

class FetchCitiesAction(
    private val viewModel: RetailerFormViewModel,
    private val stateId: String,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // This queries cities for the given state id, and the outcome is published through
        // cityEvent.
        val result = viewModel.retailerRepository.getCity(stateId)
        viewModel.cityEvent.value = b_2(result)
        viewModel.loading.value = false
    }
}
