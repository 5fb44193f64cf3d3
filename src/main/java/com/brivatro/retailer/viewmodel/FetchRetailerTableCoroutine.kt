package com.brivatro.retailer.viewmodel

import androidx.datastore.preferences.protobuf.d_2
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
        d_2.B(viewModel.repository.fetchRetailerList(request), viewModel.retailerListResult)
        viewModel.isLoading.value = false
    }
}
