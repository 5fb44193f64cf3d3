/*
 * Loads the country list for the retailer form; every value is set with LiveData's value setter,
 * so it must run from a main-thread coroutine.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

class FetchCountriesAction(
    private val viewModel: RetailerFormViewModel,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // This takes no input; it loads the country list and publishes it through countryEvent.
        viewModel.countryEvent.value = Event(viewModel.retailerRepository.getCountry())
        viewModel.loading.value = false
    }
}
