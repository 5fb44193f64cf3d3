package com.brivatro.retailer.viewmodel

import event.Event

/**
 * loading brackets submitRequest, and url is passed through even when null.
 */
suspend fun runCommandCoroutine(viewModel: DeviceViewModel, request: Map<String, String>, url: String?) {
    viewModel.loading.value = true
    viewModel.commandResult.value = Event(viewModel.repository.submitRequest(request, url))
    viewModel.loading.value = false
}
