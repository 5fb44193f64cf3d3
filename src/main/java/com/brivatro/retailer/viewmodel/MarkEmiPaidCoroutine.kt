package com.brivatro.retailer.viewmodel

class MarkEmiPaidCoroutine(
    private val viewModel: DeviceViewModel,
    private val body: Map<String, String>,
) {

    suspend operator fun invoke() {
        viewModel.isLoading.e(true)

        // body is passed to submitBody as given, even when empty.
        val result = viewModel.repository.submitBody(body)

        viewModel.submitBodyResult.e(result)

        viewModel.isLoading.e(false)
    }
}
