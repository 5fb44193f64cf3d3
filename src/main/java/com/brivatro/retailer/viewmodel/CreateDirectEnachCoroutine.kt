/*
 * Creates a direct ENACH mandate through the repository, with loading set true for the duration of
 * the suspended call.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.CreateDirectEnachRequest

/**
 * Create mandate (direct ENACH)
 */
suspend fun MandateViewModel.createDirectEnach(
    request: CreateDirectEnachRequest
) {
    loading.value = true
    val res = repository.createEnachMandate(request)
    // The result is stored as-is, without an Event wrapper.
    createMandateResult.value = res
    loading.value = false
}
