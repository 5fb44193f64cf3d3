package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import java.util.HashMap

internal suspend fun DeviceViewModel2.submitHashMapRequest(request: HashMap<String, String>) {
    loading.value = true
    // The map goes to the Aadhaar OTP call, whatever the function name says.
    val resp = repository.sendAadhaarOtp(request)
    aadhaarOtpResult.value = Event(resp)
    loading.value = false
}
