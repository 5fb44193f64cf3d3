/*
 * Extension on MandateViewModel that sets loading true, suspends on getRetailerEnachStatus, posts
 * enachStatus, then clears loading; it shares the loading flag with the view model's other calls.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * Check ENACH status
 */
suspend fun MandateViewModel.loadEnachStatus(request: String) {
    loading.value = true
    // The status for the request string is wrapped in Event.
    val res = repository.getRetailerEnachStatus(request)
    enachStatus.value = Event(res)
    loading.value = false
}
