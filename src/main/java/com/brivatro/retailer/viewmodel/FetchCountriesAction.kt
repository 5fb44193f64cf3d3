package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

class FetchCountriesAction(
    private val viewModel: RetailerFormViewModel,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // This takes no input; it loads the country list and publishes it through countryEvent.
        val result = viewModel.retailerRepository.getCountry()
        viewModel.countryEvent.value = Event(result)
        viewModel.loading.value = false
    }
}
