package com.brivatro.retailer.viewmodel

import java.util.HashMap

class SaveProfileAction(
    private val viewModel: MandateDetailsViewModel,
    private val request: HashMap<String, String>,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // The request map goes to the repository as given; no keys or values are checked here.
        val result = viewModel.mandateRepository.directMandateEnquiry(request)
        viewModel.enquiryResult.value = result
        viewModel.loading.value = false
    }
}
