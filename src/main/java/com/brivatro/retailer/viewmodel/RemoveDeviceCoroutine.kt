/*
 * Removes a device through the view model's repository, with loading set to true during the call
 * and the repository's result published to removeDeviceResult.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.RemoveDeviceRequest

class RemoveDeviceCoroutine(
    private val viewModel: DeviceViewModel,
    private val removeDeviceRequest: RemoveDeviceRequest,
) {

    suspend operator fun invoke() {

        viewModel.loading.setValue(true)

        val result = viewModel.repository.removeDevice(removeDeviceRequest)

        viewModel.removeDeviceResult.setValue(result)

        viewModel.loading.setValue(false)
    }
}
