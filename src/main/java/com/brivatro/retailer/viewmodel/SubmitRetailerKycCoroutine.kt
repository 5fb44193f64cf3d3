package com.brivatro.retailer.viewmodel

import d9.k0_2
import d9.x_2

/**
 * Runs one KYC submission for KycViewModel; every field goes by name to createEnachKyc unchanged,
 * with no check here.
 */
class SubmitRetailerKycCoroutine(
    private val viewModel: KycViewModel,
    private val userId: k0_2,
    private val adhaar_no: k0_2,
    private val adhaar_front: x_2?,
    private val adhaar_back: x_2?,
    private val pan_front: x_2?,
    private val pan_back: x_2?,
    private val pan_no: k0_2,
    private val gstin_no: k0_2?,
    private val gstin_doc: x_2?,
    private val retailer_image: x_2?,
    private val bank_ac_no: k0_2,
    private val bank_ifsc_code: k0_2,
    private val check_doc: x_2?,
) {

    suspend operator fun invoke() {
        viewModel.isLoading.setValue(true)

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

        // The result reaches kycResult before isLoading returns to false. Nothing here catches a
        // throw, so on failure the last step never runs.
        viewModel.kycResult.setValue(result)

        viewModel.isLoading.setValue(false)
    }
}
