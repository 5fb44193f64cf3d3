/*
 * Runs the MPIN sign-in as a launch block: it sets isLoading, awaits verifyMpinForLogin with the
 * header map and request as given, and posts the result.
 */
package com.brivatro.retailer.ui.login

import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.CoroutineScope

/**
 * isLoading brackets the MPIN check; the result is posted wrapped in Event, like the password
 * sign-in.
 */
class LoginWithMpinCoroutine(
    private val viewModel: LoginViewModel,
    private val header: HashMap<String, String>,
    private val request: LoginRequest
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Assigning value is allowed only on the main thread, so the block must run on the main
        // dispatcher.
        viewModel.isLoading.value = true
        viewModel.loginResult.value = Event(viewModel.authRepository.verifyMpinForLogin(header, request))
        viewModel.isLoading.value = false
    }
}
