/*
 * Runs a device row command against the given URL with the request map, and posts the answer to
 * commandResult wrapped in an Event.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

suspend fun DeviceListViewModel.runCommand(request: Map<String, String>, url: String) {
    loading.value = true
    val result = repository.runCommand(request, url)
    commandResult.value = Event(result)
    // Cleared only after the result is set, so loading ends last.
    loading.value = false
}
