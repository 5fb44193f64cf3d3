/*
 * Fetches TransferPointViewModel's wallet balance with the given request map. walletBalance is set
 * with value, so this must run from a main-thread coroutine.
 */
package com.brivatro.retailer.viewmodel

import java.util.HashMap

// Loads the wallet balance without touching a loading flag.
class FetchWalletBalanceSuspend(
    private val viewModel: TransferPointViewModel,
    private val request: HashMap<String, String>
) {
    suspend operator fun invoke() {
        val result = viewModel.repository.getWalletBalance(request)
        // Stored as is; a later call simply replaces the previous balance.
        viewModel.walletBalance.value = result
    }
}
