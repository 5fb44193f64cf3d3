package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * isLoading brackets fetching the bank finance list for loadEmiResult.
 */
suspend fun loadEmiCoroutine(viewModel: EmiViewModel) {
    viewModel.isLoading.value = true
    viewModel.loadEmiResult.value = Event(viewModel.repository.getBankFinanceList())
    viewModel.isLoading.value = false
}
