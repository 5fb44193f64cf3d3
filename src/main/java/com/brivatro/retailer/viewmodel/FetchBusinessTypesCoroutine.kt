package com.brivatro.retailer.viewmodel

import c3.b_2

class FetchBusinessTypesCoroutine(private val viewModel: KycViewModel) {

    suspend operator fun invoke() {
        viewModel.isLoading.setValue(true)
        // Takes no input; every run fetches the business types again.
        val result = viewModel.repository.fetchEnachBusinessTypes()
        viewModel.businessTypesResult.setValue(b_2(result))
        viewModel.isLoading.setValue(false)
    }
}
