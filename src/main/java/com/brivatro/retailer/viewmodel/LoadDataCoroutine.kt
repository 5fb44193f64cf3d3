package com.brivatro.retailer.viewmodel

import kotlinx.coroutines.CoroutineScope
import com.brivatro.retailer.utils.CommonUtils

/**
 * isLoading brackets the app version check, whose result feeds loadResult.
 */
suspend fun loadDataCoroutine(viewModel: OnboardingViewModel) {
    viewModel.isLoading.value = true
    CommonUtils.postResult(viewModel.repository.verifyAppVersion(), viewModel.loadResult)
    viewModel.isLoading.value = false
}

/**
 * loadDataCoroutine as a launch block, as the splash screen and its Retry button start it. The
 * second argument is not used.
 */
class LoadDataCoroutine(private val viewModel: OnboardingViewModel, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadDataCoroutine(viewModel)
    }
}
