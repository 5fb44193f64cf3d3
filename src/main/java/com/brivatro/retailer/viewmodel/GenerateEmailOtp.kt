/*
 * Requests an e-mail OTP for KycViewModel. The answer goes to emailOtpResult, a separate field
 * from the one that holds the verify answer.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import java.util.HashMap

internal suspend fun KycViewModel.generateEmailOtp(payload: HashMap<String, String>) {
    isLoading.value = true
    // The payload goes to email OTP generation, and the result is wrapped in Event.
    val resp = repository.generateEmailOtp(payload)
    emailOtpResult.value = Event(resp)
    isLoading.value = false
}
