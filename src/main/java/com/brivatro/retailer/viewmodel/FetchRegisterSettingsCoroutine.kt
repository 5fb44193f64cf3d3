/*
 * Loads settings for RegisterDeviceViewModel. As a suspend () -> Unit, it can be called like a
 * function or passed wherever such a block is expected.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

class FetchRegisterSettingsCoroutine(
    private val viewModel: RegisterDeviceViewModel
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.fetchSettings()
        // Settings are published inside an Event rather than as the bare response.
        viewModel.settingsResult.value = Event(result)
        viewModel.loading.value = false
    }
}
