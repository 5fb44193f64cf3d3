/*
 * When refused() flags the result, advertisements keeps its old value, but loading still clears.
 */
package com.brivatro.retailer.viewmodel

suspend fun AuthSettingsViewModel.fetchAdvertisements() {
    loading.value = true
    val result = repository.getAdvertisements()
    // Only advertisements are fetched and stored by this call.
    if (!refused(result)) advertisements.value = result
    loading.value = false
}
