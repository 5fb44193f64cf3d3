package com.brivatro.retailer.viewmodel

import event.Event

/**
 * isLoading brackets submitRequest, and url is passed through even when null.
 */
suspend fun runCommandCoroutine(viewModel: DeviceViewModel, request: Map<String, String>, url: String?) {
    viewModel.isLoading.value = true
    viewModel.submitResult.value = Event(viewModel.repository.submitRequest(request, url))
    viewModel.isLoading.value = false
}
