package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.AddEmiRequest

/**
 * isLoading brackets addEmiDetails, and the outcome is delivered to addResult.
 */
suspend fun addEmiCoroutine(viewModel: EmiViewModel, request: AddEmiRequest) {
    viewModel.isLoading.value = true
    androidx.datastore.preferences.protobuf.d_2.B(viewModel.repository.addEmiDetails(request), viewModel.addResult)
    viewModel.isLoading.value = false
}
