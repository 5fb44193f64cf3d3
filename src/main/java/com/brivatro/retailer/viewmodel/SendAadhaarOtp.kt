package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import java.util.HashMap

internal suspend fun KycViewModel.sendAadhaarOtp(request: HashMap<String, String>) {
    isLoading.value = true
    val resp = repository.sendAadhaarOtp(request)
    aadhaarOtpResult.value = Event(resp)
    isLoading.value = false
}
