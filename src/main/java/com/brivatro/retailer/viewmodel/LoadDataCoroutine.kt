package com.brivatro.retailer.viewmodel

/**
 * isLoading brackets the app version check, whose result feeds loadResult.
 */
suspend fun loadDataCoroutine(viewModel: OnboardingViewModel) {
    viewModel.isLoading.value = true
    androidx.datastore.preferences.protobuf.d_2.B(viewModel.repository.verifyAppVersion(), viewModel.loadResult)
    viewModel.isLoading.value = false
}
