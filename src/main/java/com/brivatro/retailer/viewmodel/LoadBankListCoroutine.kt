/*
 * Fetches the bank finance list for an EmiViewModel; all three assignments use LiveData setValue,
 * so this must run on the main thread, as viewModelScope does.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * isLoading brackets fetching the bank finance list for bankListResult.
 */
suspend fun loadBankListCoroutine(viewModel: EmiViewModel) {
    viewModel.isLoading.value = true
    viewModel.bankListResult.value = Event(viewModel.repository.getBankFinanceList())
    viewModel.isLoading.value = false
}
