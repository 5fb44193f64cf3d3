package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.DeviceListRequest

// Loads the device list and publishes it as a one-shot event.
class FetchDeviceListSuspend(
    private val viewModel: DeviceListViewModel,
    private val request: DeviceListRequest
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // The request is handed to deviceList as given; this class neither checks nor alters it.
        viewModel.deviceList.value = Event(viewModel.repository.deviceList(request))
        viewModel.loading.value = false
    }
}
