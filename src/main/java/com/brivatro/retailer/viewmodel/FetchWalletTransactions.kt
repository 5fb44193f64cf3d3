package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.WalletTransactionRequest

internal suspend fun WalletViewModel.fetchWalletTransactions(body: WalletTransactionRequest) {
    loading.value = true
    // Fetches wallet transactions using the same request type as the other wallet calls.
    val resp = repository.getWalletTransaction(body)
    walletTransactionResult.value = resp
    loading.value = false
}
