/*
 * Fetches the device list for the request given at construction and stores it in the view model.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.DeviceListRequest

class LoadDeviceListAction(
    private val viewModel: DeviceListViewModel,
    private val request: DeviceListRequest,
) {
    suspend operator fun invoke() {
        // Loading is raised before the fetch and cleared once it returns.
        viewModel.loading.value = true
        viewModel.devices.value = viewModel.deviceListRepository.fetchDeviceList(request)
        viewModel.loading.value = false
    }
}
