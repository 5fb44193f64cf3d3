package com.brivatro.retailer.viewmodel

import androidx.datastore.preferences.protobuf.d_2
import com.brivatro.retailer.data.model.WalletTransactionRequest

class SaleSummaryCoroutine(
    private val viewModel: SaleSummaryViewModel,
    private val request: WalletTransactionRequest
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.saleSummary(request)
        // The saleSummary response is handed, together with viewModel.result, to d_2.B rather than
        // assigned directly.
        d_2.B(result, viewModel.result)
        viewModel.loading.value = false
    }
}
