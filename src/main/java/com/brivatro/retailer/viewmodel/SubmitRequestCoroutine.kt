package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * isLoading brackets submitRequest, and url is passed through even when null.
 */
suspend fun submitRequestCoroutine(viewModel: DeviceViewModel, request: Map<String, String>, url: String?) {
    viewModel.isLoading.value = true
    viewModel.submitResult.value = Event(viewModel.repository.runCommand(request, url))
    viewModel.isLoading.value = false
}
