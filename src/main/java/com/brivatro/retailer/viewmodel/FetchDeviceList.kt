/*
 * Loads a device list from the repository, keeping the loading flag raised until the response is
 * published.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.DeviceListRequest

internal suspend fun HomeViewModel.fetchDeviceList(req: DeviceListRequest) {
    loading.value = true
    val resp = repository.fetchDeviceList(req)
    deviceListResult.value = resp
    loading.value = false
}
