/*
 * Loads AuthSettingsViewModel's settings. When refused() flags the response, settingsResult keeps
 * its old value, but loading still clears.
 */
package com.brivatro.retailer.viewmodel

/**
 * Fetch settings coroutine at top-level.
 */
suspend fun AuthSettingsViewModel.fetchSettings() {
    loading.value = true
    val response = repository.getSettings()
    // The settings response is stored raw, with no Event wrapper.
    if (!refused(response)) settingsResult.value = response
    loading.value = false
}
