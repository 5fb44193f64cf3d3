package com.brivatro.retailer.viewmodel

import java.util.HashMap

class UpdateProfileAction(
    private val viewModel: MandateDetailsViewModel,
    private val request: HashMap<String, String>,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // The request map goes to the repository as given; no keys or values are checked here.
        viewModel.enachViewResult.value = viewModel.mandateRepository.fetchEnachMandateView(request)
        viewModel.loading.value = false
    }
}
