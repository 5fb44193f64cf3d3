/*
 * Fetches Home's banners with the given payload, keeping loading raised until bannerResult holds
 * the answer.
 */
package com.brivatro.retailer.viewmodel

import java.util.HashMap

internal suspend fun HomeViewModel.fetchBanner(payload: HashMap<String, String>) {
    loading.value = true
    // The payload is sent to the banner fetch, and the result is stored unwrapped.
    bannerResult.value = repository.fetchBanner(payload)
    loading.value = false
}
