package com.brivatro.retailer.viewmodel

import event.Event
import java.util.HashMap

internal suspend fun KycViewModel.submitHashMapRequest(request: HashMap<String, String>) {
    loading.value = true
    // The map goes to the Aadhaar OTP call, whatever the function name says.
    val resp = repository.sendAadhaarOtp(request)
    aadhaarOtpResult.value = Event(resp)
    loading.value = false
}
