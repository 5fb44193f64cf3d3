package com.brivatro.retailer.viewmodel

/**
 * Takes no arguments; loads the enach history and clears loading afterwards.
 */
internal suspend fun WalletViewModel.fetchEnachHistory() {
    loading.value = true
    val resp = repository.getEnachHistory()
    enachHistoryResult.value = resp
    loading.value = false
}
