/*
 * Loads the retailer profile for RetailerRemoteViewModel, keeping loading raised until profile
 * holds the answer wrapped in an Event.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * Get retailer profile
 */
suspend fun RetailerRemoteViewModel.fetchProfile(request: String) {
    loading.value = true
    // The plain string request goes straight to repository.fetchProfile.
    val result = repository.fetchProfile(request)
    profile.value = Event(result)
    loading.value = false
}
