/*
 * Top-level suspend function over KycViewModel; isLoading stays true while verifyGst suspends, and
 * each reply gets a fresh Event.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * The map is sent for GST verification, and gstResult receives the result.
 */
suspend fun verifyGstCoroutine(viewModel: KycViewModel, map: HashMap<String, String>) {
    viewModel.isLoading.value = true
    viewModel.gstResult.value = Event(viewModel.repository.verifyGst(map))
    viewModel.isLoading.value = false
}
