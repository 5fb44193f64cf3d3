/*
 * Backs HomeViewModel.loadSettings, which launches it in viewModelScope. Loading is raised for the
 * fetch and cleared only after settings holds the new Event.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

// Loads the settings and publishes them as a one-shot event.
class FetchSettingsSuspend(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.fetchSettings()
        // Wrapped in a new Event, unlike profile and enachStatus in HomeViewModel.
        viewModel.settings.value = Event(result)
        viewModel.loading.value = false
    }
}
