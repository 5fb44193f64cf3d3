/*
 * Submits a new device enrollment through the view model's repository in one suspending call and
 * publishes the outcome on the view model. Callers build it from prepared request bodies and then
 * invoke it from a coroutine.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.CommonUtils
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Every field arrives already wrapped as a request body. The selfie and signature parts may be
 * null and are forwarded unchanged.
 */
class EnrollmentSubmitCoroutine(
    private val viewModel: RegisterDeviceViewModel,
    private val imeiNo1: RequestBody,
    private val imeiNo2: RequestBody,
    private val phoneNumber: RequestBody,
    private val userEmail: RequestBody,
    private val userName: RequestBody,
    private val enrollmentType: RequestBody,
    private val deviceId: RequestBody,
    private val accountId: RequestBody,
    private val deviceStatus: RequestBody,
    private val userId: RequestBody,
    private val keyType: RequestBody,
    private val customerSelfi: MultipartBody.Part?,
    private val customerSignature: MultipartBody.Part?
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.registerDevice(
            imeiNo1,
            imeiNo2,
            phoneNumber,
            userEmail,
            userName,
            enrollmentType,
            deviceId,
            accountId,
            deviceStatus,
            userId,
            keyType,
            customerSelfi,
            customerSignature
        )
        // The result is posted before loading is cleared, so anything watching the flag sees the
        // outcome first.
        CommonUtils.postResult(result, viewModel.result)
        viewModel.loading.value = false
    }
}
