/*
 * Fetches upcoming EMIs for WalletViewModel, keeping loading raised until upcomingEmiResult holds
 * the answer.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.WalletTransactionRequest

internal suspend fun WalletViewModel.fetchUpcomingEmi(body: WalletTransactionRequest) {
    loading.value = true
    upcomingEmiResult.value = repository.getUpcomingEmi(body)
    loading.value = false
}
