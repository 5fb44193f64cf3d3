/*
 * Sends an update for an existing device enrollment through the repository in one suspending call
 * and publishes the outcome on the view model. It takes the same fields as the submit step, in the
 * same order.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.CommonUtils
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EnrollmentUpdateCoroutine(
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
        // The arguments are all request bodies and are passed by position, so swapping two of them
        // would still compile but would send the wrong values.
        val result = viewModel.repository.updateDevice(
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
        // The outcome goes into updateResult rather than result, which keeps update outcomes apart
        // from submit outcomes.
        CommonUtils.postResult(result, viewModel.updateResult)
        viewModel.loading.value = false
    }
}
