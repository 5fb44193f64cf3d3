package com.brivatro.retailer.viewmodel

import java.util.HashMap

internal suspend fun HomeViewModel.fetchBanner(payload: HashMap<String, String>) {
    loading.value = true
    // The payload is sent to the banner fetch, and the result is stored unwrapped.
    val resp = repository.fetchBanner(payload)
    bannerResult.value = resp
    loading.value = false
}
