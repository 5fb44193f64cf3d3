package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * Check ENACH status
 */
suspend fun MandateViewModel.fetchString(request: String) {
    _loading.value = true
    // The status for the request string is wrapped in Event.
    val res = repository.getRetailerEnachStatus(request)
    _enachStatus.value = Event(res)
    _loading.value = false
}
