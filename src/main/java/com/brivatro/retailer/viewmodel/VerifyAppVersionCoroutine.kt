/*
 * Runs the splash version check either directly or as a launch block. Both paths end in
 * verifyAppVersionCoroutine, so isLoading and appVersionResult behave the same either way.
 */
package com.brivatro.retailer.viewmodel

import kotlinx.coroutines.CoroutineScope
import com.brivatro.retailer.utils.CommonUtils

/**
 * isLoading brackets the app version check, whose result feeds appVersionResult.
 */
suspend fun verifyAppVersionCoroutine(viewModel: SplashViewModel) {
    viewModel.isLoading.value = true
    CommonUtils.postResult(viewModel.repository.verifyAppVersion(), viewModel.appVersionResult)
    // Cleared only after postResult returns, so observers see the outcome while loading is still
    // true.
    viewModel.isLoading.value = false
}

/**
 * verifyAppVersionCoroutine as a launch block, as the splash screen and its Retry button start it. The
 * second argument is not used.
 */
class VerifyAppVersionCoroutine(private val viewModel: SplashViewModel, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the check runs in the caller's coroutine, and a Retry simply invokes it
     * again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        verifyAppVersionCoroutine(viewModel)
    }
}
