package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

class FetchCoroutine(private val viewModel: DeviceViewModel2) {

    suspend operator fun invoke() {
        viewModel.isLoading.e(true)
        // Takes no input; every run fetches the business types again.
        val result = viewModel.repository.fetchEnachBusinessTypes()
        viewModel.businessTypesResult.e(Event(result))
        viewModel.isLoading.e(false)
    }
}
