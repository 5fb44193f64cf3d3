package com.brivatro.retailer.viewmodel

import util.Event
import java.util.HashMap

// Sends the password change request and publishes the result as a one-shot event.
class SubmitMapRequestSuspendA(
    private val viewModel: ChangePasswordViewModel,
    private val request: HashMap<String, String>
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // The request map goes to changePassword as given; no keys are added or checked here.
        val result = viewModel.repository.changePassword(request)
        viewModel.result.value = Event(result)
        viewModel.loading.value = false
    }
}
