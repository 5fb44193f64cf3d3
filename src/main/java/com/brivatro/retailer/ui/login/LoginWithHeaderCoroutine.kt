package com.brivatro.retailer.ui.login

import com.brivatro.retailer.data.model.LoginRequest
import event.Event

/**
 * isLoading brackets the password check; the result is posted wrapped in Event.
 */
suspend fun loginWithHeaderCoroutine(viewModel: LoginViewModel, header: HashMap<String, String>, request: LoginRequest) {
    viewModel.isLoading.value = true
    viewModel.loginResult.value = Event(viewModel.authRepository.verifyPasswordForLogin(header, request))
    viewModel.isLoading.value = false
}
