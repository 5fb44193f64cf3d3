/*
 * Runs a device command through DeviceViewModel's repository and posts the reply to commandResult
 * in a fresh Event. The request map is forwarded as given, even when empty.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * loading brackets runCommand, and url is passed through even when null.
 */
suspend fun runCommandCoroutine(viewModel: DeviceViewModel, request: Map<String, String>, url: String?) {
    viewModel.loading.value = true
    viewModel.commandResult.value = Event(viewModel.repository.runCommand(request, url))
    viewModel.loading.value = false
}
