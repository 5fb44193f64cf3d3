package com.brivatro.retailer.viewmodel

internal suspend fun EmiViewModel.loadEnachStatus(key: String) {
    isLoading.value = true
    // The key is passed straight through to the retailer enach status lookup.
    val resp = repository.getRetailerEnachStatus(key)
    enachStatusResult.value = resp
    isLoading.value = false
}
