/*
 * A suspend-lambda object for the sale summary. Invoking it sets loading, awaits saleSummary with
 * the wallet-shaped request and lets CommonUtils.postResult deliver the reply to result.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.data.model.WalletTransactionRequest

/**
 * Implementing suspend () -> Unit lets an instance be passed wherever a suspend block is expected.
 */
class SaleSummaryCoroutine(
    private val viewModel: SaleSummaryViewModel,
    private val request: WalletTransactionRequest
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.saleSummary(request)
        // The saleSummary response is handed, together with viewModel.result, to CommonUtils.postResult rather than
        // assigned directly.
        CommonUtils.postResult(result, viewModel.result)
        viewModel.loading.value = false
    }
}
