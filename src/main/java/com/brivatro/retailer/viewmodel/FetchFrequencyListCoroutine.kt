/*
 * Loads MandateViewModel's frequency list, keeping loading raised until frequencyList holds the
 * new Event. It takes no input.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * Frequency list
 */
suspend fun MandateViewModel.fetchFrequencyList() {
    loading.value = true
    val res = repository.getFrequencyList()
    // The frequency list is wrapped in Event, unlike the mandate result.
    frequencyList.value = Event(res)
    loading.value = false
}
