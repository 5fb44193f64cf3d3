package com.brivatro.retailer.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * isLoading brackets the app version check, whose result feeds appVersionResult.
 */
suspend fun verifyAppVersionCoroutine(viewModel: SplashViewModel) {
    viewModel.isLoading.value = true
    androidx.datastore.preferences.protobuf.d_2.B(viewModel.repository.verifyAppVersion(), viewModel.appVersionResult)
    viewModel.isLoading.value = false
}

/**
 * verifyAppVersionCoroutine as a launch block, as the splash screen and its Retry button start it. The
 * second argument is not used.
 */
class VerifyAppVersionCoroutine(private val viewModel: SplashViewModel, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        verifyAppVersionCoroutine(viewModel)
    }
}
