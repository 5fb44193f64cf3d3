/*
 * Holds state only; the version check itself runs in verifyAppVersionCoroutine, directly or
 * through the VerifyAppVersionCoroutine launch block.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.VerifyAppVersionResponse
import com.brivatro.retailer.data.repository.AppVersionRepository

/**
 * The splash screen's view model: verifyAppVersionCoroutine fills appVersionResult with the app version check.
 */
class SplashViewModel(val repository: AppVersionRepository) : ViewModel() {
    /**
     * True only while verifyAppVersion suspends; each Retry start raises it again.
     */
    val isLoading = MutableLiveData<Boolean>()
    val appVersionResult = MutableLiveData<Result<VerifyAppVersionResponse>>()
}
