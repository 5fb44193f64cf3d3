package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.LoginRequest
import event.Event

internal suspend fun DeviceViewModel.checkMpin(req: LoginRequest) {
    loading.value = true
    val resp = repository.login(req)
    // The response is wrapped in Event, like the other DeviceViewModel submit results.
    mpinResult.value = Event(resp)
    loading.value = false
}
