package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * Request verification code using a map payload
 */
suspend fun RetailerRemoteViewModel.requestVerificationCode(request: HashMap<String, String>) {
    // Unlike most calls here, loading is never set around this request.
    verificationCode.value = Event(repository.requestVerificationCode(request))
}
