/*
 * Requests a resent OTP for the phone number and hands the repository result to
 * CommonUtils.postResult for otpResult, with isLoading set around the call. The class wraps this
 * as a launch block.
 */
package com.brivatro.retailer.ui.login

import kotlinx.coroutines.CoroutineScope
import com.brivatro.retailer.utils.CommonUtils

suspend fun sendOtpCoroutine(viewModel: LoginViewModel, phone: String) {
    viewModel.isLoading.value = true
    // Setting isLoading back to false runs only after the repository call and postResult have both
    // returned.
    CommonUtils.postResult(viewModel.authRepository.resendOtp(phone), viewModel.otpResult)
    viewModel.isLoading.value = false
}

/**
 * sendOtpCoroutine as a launch block, as the resend link starts it.
 */
class SendOtpCoroutine(private val viewModel: LoginViewModel, private val phone: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sendOtpCoroutine(viewModel, phone)
    }
}
