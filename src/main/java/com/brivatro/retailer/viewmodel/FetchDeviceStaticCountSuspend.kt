/*
 * Backs HomeViewModel.getDeviceStaticCount, which launches it in viewModelScope, and loading stays
 * raised until deviceStaticCount holds the answer. A second call replaces the first answer rather
 * than merging with it.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.WalletTransactionRequest

// Sends the wallet transaction request and stores the result in deviceStaticCount.
class FetchDeviceStaticCountSuspend(
    private val viewModel: HomeViewModel,
    private val request: WalletTransactionRequest
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // The wallet request goes through fetchDeviceStaticCount, and its result lands in
        // deviceStaticCount rather than a wallet field.
        viewModel.deviceStaticCount.value = viewModel.repository.fetchDeviceStaticCount(request)
        viewModel.loading.value = false
    }
}
