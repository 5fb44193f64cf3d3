/*
 * Fetches one device by id for DeviceViewModel and stores the answer in deviceResult.
 */
package com.brivatro.retailer.viewmodel

internal suspend fun DeviceViewModel.fetchDeviceDetails(id: Int) {
    // Loading is raised before the suspending call, so it covers the whole request.
    loading.value = true
    deviceResult.value = repository.fetchById(id)
    loading.value = false
}
