package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.LoginRequest

/**
 * Login coroutine at top-level.
 */
suspend fun AuthSettingsViewModel.login(request: LoginRequest) {
    _loading.value = true
    val result = repository.verifyMpin(request)
    if (!refused(result)) _loginResult.value = Event(result)
    // Loading clears only after the login result is posted.
    _loading.value = false
}
