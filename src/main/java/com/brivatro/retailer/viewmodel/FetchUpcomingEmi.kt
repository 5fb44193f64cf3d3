package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.WalletTransactionRequest

internal suspend fun WalletViewModel.fetchUpcomingEmi(body: WalletTransactionRequest) {
    loading.value = true
    val resp = repository.getUpcomingEmi(body)
    upcomingEmiResult.value = resp
    loading.value = false
}
