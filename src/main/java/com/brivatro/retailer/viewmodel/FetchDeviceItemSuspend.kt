/*
 * Sets deviceDetail and loading with value, which LiveData allows only on the main thread, so this
 * must be invoked from a main-dispatcher coroutine.
 */
package com.brivatro.retailer.viewmodel

// Loads the entry for the given id into deviceDetail while the loading flag is raised.
class FetchDeviceItemSuspend(
    private val viewModel: DeviceViewModel,
    private val id: Int
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.fetchItemById(id)
        // Set before the loading flag clears, so the entry is already in place.
        viewModel.deviceDetail.value = result
        viewModel.loading.value = false
    }
}
