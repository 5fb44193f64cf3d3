package com.brivatro.retailer.viewmodel

import event.Event

/**
 * The map is sent for GST verification, and submitMapResult receives the result.
 */
suspend fun verifyGstCoroutine(viewModel: KycViewModel, map: HashMap<String, String>) {
    viewModel.isLoading.value = true
    viewModel.submitMapResult.value = Event(viewModel.repository.verifyGst(map))
    viewModel.isLoading.value = false
}
