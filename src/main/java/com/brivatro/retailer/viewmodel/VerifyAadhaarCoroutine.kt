/*
 * A suspend-lambda object for Aadhaar verification on KycViewModel. It can be passed as a suspend
 * () -> Unit block, and the request map reaches verifyAadhaar unchanged.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import java.util.HashMap

class VerifyAadhaarCoroutine(
    private val viewModel: KycViewModel,
    private val request: HashMap<String, String>
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.isLoading.value = true
        // The verifyAadhaar response is published through aadhaarVerifyResult, wrapped in an Event.
        viewModel.aadhaarVerifyResult.value = Event(viewModel.repository.verifyAadhaar(request))
        viewModel.isLoading.value = false
    }
}
