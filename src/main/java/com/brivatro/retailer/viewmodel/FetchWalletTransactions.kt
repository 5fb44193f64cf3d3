/*
 * Loads WalletViewModel's wallet transactions, keeping loading raised until
 * walletTransactionResult holds the repository's answer.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.WalletTransactionRequest

internal suspend fun WalletViewModel.fetchWalletTransactions(body: WalletTransactionRequest) {
    loading.value = true
    // Fetches wallet transactions using the same request type as the other wallet calls.
    walletTransactionResult.value = repository.getWalletTransaction(body)
    loading.value = false
}
