package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.WalletTransactionRequest

internal suspend fun HomeViewModel.fetchSaleSummary(body: WalletTransactionRequest) {
    loading.value = true
    // Takes the wallet request type but fetches the sale summary.
    val resp = repository.fetchSaleSummary(body)
    saleSummaryResult.value = resp
    loading.value = false
}
