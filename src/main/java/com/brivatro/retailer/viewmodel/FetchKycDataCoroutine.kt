/*
 * Backs KycViewModel.fetchKycData, which launches it in viewModelScope. kycDataResult receives the
 * record as a bare Result, not an Event.
 */
package com.brivatro.retailer.viewmodel

class FetchKycDataCoroutine(
    private val viewModel: KycViewModel,
    private val id: String,
) {

    suspend operator fun invoke() {
        viewModel.isLoading.setValue(true)

        // id is passed unchecked to fetchKycData.
        val result = viewModel.repository.fetchKycData(id)

        viewModel.kycDataResult.setValue(result)

        viewModel.isLoading.setValue(false)
    }
}
