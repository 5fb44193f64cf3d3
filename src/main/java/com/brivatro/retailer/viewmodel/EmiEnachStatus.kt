/*
 * Looks up the retailer's e-NACH status for EmiViewModel, keeping isLoading raised until
 * enachStatusResult holds the answer.
 */
package com.brivatro.retailer.viewmodel

internal suspend fun EmiViewModel.loadEnachStatus(key: String) {
    isLoading.value = true
    // The key is passed straight through to the retailer enach status lookup.
    enachStatusResult.value = repository.getRetailerEnachStatus(key)
    isLoading.value = false
}
