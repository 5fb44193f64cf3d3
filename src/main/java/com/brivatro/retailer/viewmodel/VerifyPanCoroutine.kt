/*
 * Same shape as verifyGstCoroutine, for PAN: isLoading spans verifyPan, and panResult receives a
 * new Event for each reply.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * The map is sent for PAN verification, and panResult receives the result.
 */
suspend fun verifyPanCoroutine(viewModel: KycViewModel, map: HashMap<String, String>) {
    viewModel.isLoading.value = true
    viewModel.panResult.value = Event(viewModel.repository.verifyPan(map))
    viewModel.isLoading.value = false
}
