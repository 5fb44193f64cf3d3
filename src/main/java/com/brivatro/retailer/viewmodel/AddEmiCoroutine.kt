/*
 * Sends new EMI details through the repository and passes the result to postResult for addResult,
 * showing loading meanwhile.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.utils.CommonUtils

suspend fun addEmiCoroutine(viewModel: EmiViewModel, request: AddEmiRequest) {
    viewModel.isLoading.value = true
    CommonUtils.postResult(viewModel.repository.addEmiDetails(request), viewModel.addResult)
    viewModel.isLoading.value = false
}
