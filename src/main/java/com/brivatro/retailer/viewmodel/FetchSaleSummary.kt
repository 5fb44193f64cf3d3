/*
 * Fetches Home's sale summary for HomeViewModel.getSaleSummary, keeping loading raised until
 * saleSummaryResult is set.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.WalletTransactionRequest

internal suspend fun HomeViewModel.fetchSaleSummary(body: WalletTransactionRequest) {
    loading.value = true
    // Takes the wallet request type but fetches the sale summary.
    saleSummaryResult.value = repository.fetchSaleSummary(body)
    loading.value = false
}
