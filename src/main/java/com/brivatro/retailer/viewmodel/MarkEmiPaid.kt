package com.brivatro.retailer.viewmodel

import event.Event
import java.util.HashMap

internal suspend fun DeviceViewModel.markEmiPaid(body: HashMap<String, String>) {
    loading.value = true
    val resp = repository.submitBody(body)
    // The result is posted before loading clears, so observers see it first.
    emiPaidResult.value = resp
    loading.value = false
}
