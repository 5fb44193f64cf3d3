/*
 * Extension on DeviceViewModel that posts markEmiPaid's reply unwrapped to emiPaidResult; it is
 * internal, so only this module can call it.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import java.util.HashMap

internal suspend fun DeviceViewModel.markEmiPaid(body: HashMap<String, String>) {
    loading.value = true
    val resp = repository.markEmiPaid(body)
    // The result is posted before loading clears, so observers see it first.
    emiPaidResult.value = resp
    loading.value = false
}
