package com.brivatro.retailer.viewmodel

suspend fun AuthSettingsViewModel.fetchAdvertisements() {
    _loading.value = true
    val result = repository.getAdvertisements()
    // Only advertisements are fetched and stored by this call.
    if (!refused(result)) _advertisements.value = result
    _loading.value = false
}
