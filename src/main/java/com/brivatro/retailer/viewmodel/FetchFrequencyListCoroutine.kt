package com.brivatro.retailer.viewmodel

import c3.Event

/**
 * Frequency list
 */
suspend fun MandateViewModel.fetchFrequencyList() {
    _loading.value = true
    val res = repository.getFrequencyList()
    // The frequency list is wrapped in Event, unlike the mandate result.
    _frequencyList.value = Event(res)
    _loading.value = false
}
