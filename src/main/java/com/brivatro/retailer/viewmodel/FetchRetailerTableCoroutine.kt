/*
 * Fetches the retailer list for RetailerListViewModel. The answer reaches retailerListResult
 * through CommonUtils.postResult, and isLoading clears only after that call returns.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.data.model.GetRetailerList

class FetchRetailerTableCoroutine(
    private val viewModel: RetailerListViewModel,
    private val userId: String,
) {

    suspend operator fun invoke() {
        viewModel.isLoading.value = true
        // userId is wrapped in GetRetailerList as given, even if empty, before the list fetch
        // starts.
        val request = GetRetailerList(userId)
        CommonUtils.postResult(viewModel.repository.fetchRetailerList(request), viewModel.retailerListResult)
        viewModel.isLoading.value = false
    }
}
