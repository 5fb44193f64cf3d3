/*
 * ChangePasswordRequestCoroutine adapts ChangePasswordSuspend to the launch-block shape and
 * ignores the scope it is given; the suspend call sets loading, awaits the repository and resets
 * loading.
 */
package com.brivatro.retailer.viewmodel

import kotlinx.coroutines.CoroutineScope
import com.brivatro.retailer.utils.Event
import java.util.HashMap

// Sends the password change request and publishes the result as a one-shot event.
class ChangePasswordSuspend(
    private val viewModel: ChangePasswordViewModel,
    private val request: HashMap<String, String>
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // The request map goes to changePassword as given; no keys are added or checked here.
        val result = viewModel.repository.changePassword(request)
        // Assigning value is allowed only on the main thread, so both classes must run on the main
        // dispatcher.
        viewModel.result.value = Event(result)
        viewModel.loading.value = false
    }
}

/**
 * ChangePasswordSuspend as a launch block, as the change-password submit starts it. The third
 * argument is not used.
 */
class ChangePasswordRequestCoroutine(
    private val viewModel: ChangePasswordViewModel,
    private val request: HashMap<String, String>,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChangePasswordSuspend(viewModel, request)()
    }
}
