package com.brivatro.retailer.viewmodel

/**
 * Unlike the other calls, this leaves isLoading untouched while fetching wallet balances.
 */
suspend fun fetchWalletBalances(viewModel: HomeViewModel, map: HashMap<String, String>) {
    androidx.datastore.preferences.protobuf.d_2.B(viewModel.repository.fetchAllWalletBalance(map), viewModel.walletBalanceResult)
}
