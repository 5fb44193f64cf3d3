/*
 * Runs the password login for a view model, raising isLoading before the repository call and
 * lowering it after, and posts the result wrapped in an Event. The class hands the same work to a
 * coroutine launch as its block.
 */
package com.brivatro.retailer.ui.login

import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.CoroutineScope

suspend fun loginWithHeaderCoroutine(viewModel: LoginViewModel, header: HashMap<String, String>, request: LoginRequest) {
    viewModel.isLoading.value = true
    // The suspend call finishes before isLoading goes back to false, so the spinner covers the
    // whole request.
    viewModel.loginResult.value = Event(viewModel.authRepository.verifyPasswordForLogin(header, request))
    viewModel.isLoading.value = false
}

/**
 * loginWithHeaderCoroutine as a launch block, as the password button starts it.
 */
class LoginWithHeaderCoroutine(
    private val viewModel: LoginViewModel,
    private val header: HashMap<String, String>,
    private val request: LoginRequest
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the work runs in whichever scope launches this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        loginWithHeaderCoroutine(viewModel, header, request)
    }
}
