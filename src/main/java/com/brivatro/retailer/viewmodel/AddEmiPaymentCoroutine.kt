/*
 * Records an EMI payment as a launch block: loading brackets the repository call, and the Result
 * is posted to the view model's result.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.CommonUtils
import java.util.HashMap

class AddEmiPaymentCoroutine(
    private val viewModel: PayLoanViewModel,
    private val request: HashMap<String, String>
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        // The map is sent as given; its keys and values are whatever the caller assembled.
        val result = viewModel.repository.addEmiPayment(request)
        // The Result is posted bare, not in an Event.
        CommonUtils.postResult(result, viewModel.result)
        viewModel.loading.value = false
    }
}
