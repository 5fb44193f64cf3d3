/*
 * Loads the device settings for DeviceViewModel.loadSettings, which launches it in viewModelScope.
 * The answer reaches settingsResult only after it is printed, and loading clears last.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

// Fetches the raw response, prints it and publishes it as a one-shot event.
class FetchDeviceSettingsSuspend(
    private val viewModel: DeviceViewModel
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.fetchSettings()
        // Prints the full response to standard output before it is published as an event.
        println("API RESPONSE RAW: $result")
        viewModel.settingsResult.value = Event(result)
        viewModel.loading.value = false
    }
}
