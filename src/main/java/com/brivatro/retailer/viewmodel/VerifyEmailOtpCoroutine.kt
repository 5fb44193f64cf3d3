/*
 * Verifies an email OTP for KycViewModel. Invoking the object raises isLoading, suspends on
 * verifyEmailOtp, posts a fresh Event and then clears isLoading. setValue requires the main
 * thread.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import java.util.HashMap

class VerifyEmailOtpCoroutine(
    private val viewModel: KycViewModel,
    private val request: HashMap<String, String>,
) {

    suspend operator fun invoke() {
        viewModel.isLoading.setValue(true)

        // The map goes to verifyEmailOtp as given; its entries are not checked here.
        val result = viewModel.repository.verifyEmailOtp(request)

        viewModel.emailVerifyResult.setValue(Event(result)) // Wrap in Event for one-time events

        viewModel.isLoading.setValue(false)
    }
}
