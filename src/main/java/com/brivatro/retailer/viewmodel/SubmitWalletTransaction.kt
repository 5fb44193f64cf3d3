package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.WalletTransactionRequest

internal suspend fun WalletViewModel.submitWalletTransaction(body: WalletTransactionRequest) {
    loading.value = true
    // Despite the function name, this request fetches upcoming EMI data.
    val resp = repository.getUpcomingEmi(body)
    upcomingEmiResult.value = resp
    loading.value = false
}
