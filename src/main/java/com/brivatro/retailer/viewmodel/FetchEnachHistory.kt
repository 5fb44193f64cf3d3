/*
 * Fetches WalletViewModel's e-NACH history into enachHistoryResult; it sets LiveData with value,
 * so it must run on the main thread.
 */
package com.brivatro.retailer.viewmodel

/**
 * Takes no arguments; loads the enach history and clears loading afterwards.
 */
internal suspend fun WalletViewModel.fetchEnachHistory() {
    loading.value = true
    enachHistoryResult.value = repository.getEnachHistory()
    loading.value = false
}
