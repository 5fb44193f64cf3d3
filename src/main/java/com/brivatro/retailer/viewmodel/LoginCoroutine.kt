/*
 * Verifies a login MPIN request and publishes the result, with loading set true while the call
 * runs.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.LoginRequest

/**
 * Login coroutine at top-level.
 */
suspend fun AuthSettingsViewModel.login(request: LoginRequest) {
    loading.value = true
    val result = repository.verifyMpin(request)
    // When refused returns true, loginResult keeps its previous value.
    if (!refused(result)) loginResult.value = Event(result)
    loading.value = false
}
