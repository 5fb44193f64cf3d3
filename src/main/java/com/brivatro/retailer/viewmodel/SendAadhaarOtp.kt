/*
 * Extension on KycViewModel that posts sendAadhaarOtp's reply as a fresh Event to
 * aadhaarOtpResult, with isLoading raised for the whole call.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import java.util.HashMap

internal suspend fun KycViewModel.sendAadhaarOtp(request: HashMap<String, String>) {
    isLoading.value = true
    aadhaarOtpResult.value = Event(repository.sendAadhaarOtp(request))
    isLoading.value = false
}
