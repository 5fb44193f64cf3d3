package com.brivatro.retailer.viewmodel

class SubmitBodyCoroutine(
    private val viewModel: DeviceViewModel,
    private val body: Map<String, String>,
) {

    suspend operator fun invoke() {
        viewModel.isLoading.e(true)

        // body is passed to markEmiPaid as given, even when empty.
        val result = viewModel.repository.markEmiPaid(body)

        viewModel.submitBodyResult.e(result)

        viewModel.isLoading.e(false)
    }
}
