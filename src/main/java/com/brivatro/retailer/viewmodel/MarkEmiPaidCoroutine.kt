/*
 * Same loading-bracketed markEmiPaid flow as the DeviceViewModel extension, packaged as an object
 * invoked with (). It accepts any Map rather than only a HashMap.
 */
package com.brivatro.retailer.viewmodel

class MarkEmiPaidCoroutine(
    private val viewModel: DeviceViewModel,
    private val body: Map<String, String>,
) {

    suspend operator fun invoke() {
        viewModel.loading.setValue(true)

        // body is passed to markEmiPaid as given, even when empty.
        val result = viewModel.repository.markEmiPaid(body)

        viewModel.emiPaidResult.setValue(result)

        viewModel.loading.setValue(false)
    }
}
