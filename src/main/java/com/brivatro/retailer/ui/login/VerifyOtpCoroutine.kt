/*
 * Runs the OTP sign-in as a launch block: with isLoading set, it awaits otpLogin with the phone
 * and the entered OTP and posts the result to loginResult.
 */
package com.brivatro.retailer.ui.login

import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.CoroutineScope

/**
 * isLoading brackets the OTP check; the result is posted wrapped in Event. otpLogin takes the
 * device id and app version in its last two places.
 */
class VerifyOtpCoroutine(
    private val viewModel: LoginViewModel,
    private val phone: String,
    private val otp: String,
    private val deviceId: String,
    private val appVersion: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Assigning value is allowed only on the main thread, so the block must run on the main
        // dispatcher.
        viewModel.isLoading.value = true
        viewModel.loginResult.value = Event(viewModel.authRepository.otpLogin(phone, otp, deviceId, appVersion))
        viewModel.isLoading.value = false
    }
}
