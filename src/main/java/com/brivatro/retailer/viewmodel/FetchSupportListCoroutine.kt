package com.brivatro.retailer.viewmodel

import androidx.datastore.preferences.protobuf.d_2

class FetchSupportListCoroutine(private val viewModel: CustomerSupportViewModel) :
    suspend () -> Unit {
    override suspend operator fun invoke() {
        // Loading stays true until the support list response has been handed on.
        viewModel.loading.value = true
        val result = viewModel.repository.fetchSupportList()
        d_2.B(result, viewModel.result)
        viewModel.loading.value = false
    }
}
