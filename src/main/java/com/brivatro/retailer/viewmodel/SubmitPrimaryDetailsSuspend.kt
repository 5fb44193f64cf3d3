package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.PrimaryDetails

// Submits the primary details and stores the result as is.
class SubmitPrimaryDetailsSuspend(
    private val viewModel: KycViewModel,
    private val details: PrimaryDetails
) {
    suspend operator fun invoke() {
        viewModel.isLoading.value = true
        val result = viewModel.repository.createEnachKyc(details)
        // Not wrapped in an Event, unlike the KYC update result in the same view model.
        viewModel.primaryDetailsResult.value = result
        viewModel.isLoading.value = false
    }
}
