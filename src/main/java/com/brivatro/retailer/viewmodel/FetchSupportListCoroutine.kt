/*
 * Backs CustomerSupportViewModel.fetchSupportList. As a suspend () -> Unit, it is built and
 * invoked once per launch, and postResult receives only the finished response.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.CommonUtils

class FetchSupportListCoroutine(private val viewModel: CustomerSupportViewModel) :
    suspend () -> Unit {
    override suspend operator fun invoke() {
        // Loading stays true until the support list response has been handed on.
        viewModel.loading.value = true
        val result = viewModel.repository.fetchSupportList()
        CommonUtils.postResult(result, viewModel.result)
        viewModel.loading.value = false
    }
}
