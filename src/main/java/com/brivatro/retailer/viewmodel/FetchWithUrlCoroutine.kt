package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

suspend fun DeviceListViewModel.fetchWithUrl(request: Map<String, String>, url: String) {
    _loading.value = true
    val result = repository.runCommand(request, url)
    _commandResult.value = Event(result)
    // Cleared only after the result is set, so loading ends last.
    _loading.value = false
}
