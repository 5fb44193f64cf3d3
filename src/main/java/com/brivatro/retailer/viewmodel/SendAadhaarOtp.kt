package com.brivatro.retailer.viewmodel

import event.Event
import java.util.HashMap

internal suspend fun KycViewModel.sendAadhaarOtp(request: HashMap<String, String>) {
    loading.value = true
    val resp = repository.sendAadhaarOtp(request)
    aadhaarOtpResult.value = Event(resp)
    loading.value = false
}
