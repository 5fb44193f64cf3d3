/*
 * Verifies an MPIN through the repository for DeviceViewModel, keeping loading raised until
 * mpinResult holds the answer.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.utils.Event

internal suspend fun DeviceViewModel.checkMpin(req: LoginRequest) {
    loading.value = true
    val resp = repository.verifyMpin(req)
    // The response is wrapped in Event, like the other DeviceViewModel submit results.
    mpinResult.value = Event(resp)
    loading.value = false
}
