package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * The map is sent for PAN verification, and fetchMapResult receives the result.
 */
suspend fun fetchMapCoroutine(viewModel: DeviceViewModel2, map: HashMap<String, String>) {
    viewModel.isLoading.value = true
    viewModel.fetchMapResult.value = Event(viewModel.repository.verifyPan(map))
    viewModel.isLoading.value = false
}
