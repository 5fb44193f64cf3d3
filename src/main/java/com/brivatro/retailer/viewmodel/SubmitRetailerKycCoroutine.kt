/*
 * Submits a retailer's KYC details and document files to the view model's repository in one
 * createEnachKyc call, with isLoading set to true during the call and the outcome published to
 * kycResult. Text fields come in as RequestBody and files as MultipartBody.Part, so the caller
 * builds every multipart piece before invoking.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.RequestBody
import okhttp3.MultipartBody

class SubmitRetailerKycCoroutine(
    private val viewModel: KycViewModel,
    private val userId: RequestBody,
    private val adhaar_no: RequestBody,
    private val adhaar_front: MultipartBody.Part?,
    private val adhaar_back: MultipartBody.Part?,
    private val pan_front: MultipartBody.Part?,
    private val pan_back: MultipartBody.Part?,
    private val pan_no: RequestBody,
    private val gstin_no: RequestBody?,
    private val gstin_doc: MultipartBody.Part?,
    private val retailer_image: MultipartBody.Part?,
    private val bank_ac_no: RequestBody,
    private val bank_ifsc_code: RequestBody,
    private val check_doc: MultipartBody.Part?,
) {

    suspend operator fun invoke() {
        viewModel.isLoading.setValue(true)

        // gstin_no and the nullable file parts are passed on unchanged, so any optional document
        // the caller left null reaches the repository as null.
        val result = viewModel.repository.createEnachKyc(
            userId = userId,
            adhaar_no = adhaar_no,
            adhaar_front = adhaar_front,
            adhaar_back = adhaar_back,
            pan_front = pan_front,
            pan_back = pan_back,
            pan_no = pan_no,
            gstin_no = gstin_no,
            gstin_doc = gstin_doc,
            retailer_image = retailer_image,
            bank_ac_no = bank_ac_no,
            bank_ifsc_code = bank_ifsc_code,
            check_doc = check_doc
        )

        // kycResult is set before isLoading goes back to false.
        viewModel.kycResult.setValue(result)

        viewModel.isLoading.setValue(false)
    }
}
