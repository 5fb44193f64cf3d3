package com.brivatro.retailer.ui.login

/**
 * isLoading brackets the resendOtp call; its result goes to otpResult.
 */
suspend fun sendOtpCoroutine(viewModel: LoginViewModel, phone: String?) {
    viewModel.isLoading.value = true
    androidx.datastore.preferences.protobuf.d_2.B(viewModel.authRepository.resendOtp(phone), viewModel.otpResult)
    viewModel.isLoading.value = false
}
