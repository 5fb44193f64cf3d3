package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

class FetchBusinessTypesCoroutine(private val viewModel: KycViewModel) {

    suspend operator fun invoke() {
        viewModel.isLoading.setValue(true)
        // Takes no input; every run fetches the business types again.
        val result = viewModel.repository.fetchEnachBusinessTypes()
        viewModel.businessTypesResult.setValue(Event(result))
        viewModel.isLoading.setValue(false)
    }
}
