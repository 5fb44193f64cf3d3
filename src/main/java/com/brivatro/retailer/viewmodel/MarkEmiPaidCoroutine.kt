package com.brivatro.retailer.viewmodel

class MarkEmiPaidCoroutine(
    private val viewModel: DeviceViewModel,
    private val body: Map<String, String>,
) {

    suspend operator fun invoke() {
        viewModel.loading.setValue(true)

        // body is passed to submitBody as given, even when empty.
        val result = viewModel.repository.submitBody(body)

        viewModel.emiPaidResult.setValue(result)

        viewModel.loading.setValue(false)
    }
}
