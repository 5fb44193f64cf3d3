/*
 * Backs HomeViewModel.getWalletBalances, passing all wallet balances on to walletBalanceResult
 * through CommonUtils.postResult.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.CommonUtils

/**
 * Unlike the other calls, this leaves isLoading untouched while fetching wallet balances.
 */
suspend fun fetchWalletBalances(viewModel: HomeViewModel, map: HashMap<String, String>) {
    CommonUtils.postResult(viewModel.repository.fetchAllWalletBalance(map), viewModel.walletBalanceResult)
}
