package com.brivatro.retailer.viewmodel

import c3.Event

/**
 * Check ENACH status
 */
suspend fun MandateViewModel.loadEnachStatus(request: String) {
    _loading.value = true
    // The status for the request string is wrapped in Event.
    val res = repository.getRetailerEnachStatus(request)
    _enachStatus.value = Event(res)
    _loading.value = false
}
