/*
 * Uploads a signature file with imei1 through SignatureViewModel's repository. The upload call
 * sits in postResult's argument list, so it completes before CommonUtils.postResult runs.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.CommonUtils
import java.io.File

/**
 * One instance per upload, holding the file and imei1 until invoke is called.
 */
class UploadSignatureCoroutine(
    private val viewModel: SignatureViewModel,
    private val file: File,
    private val imei1: String
) {

    suspend operator fun invoke() {
        viewModel.isLoading.setValue(true)
        // isLoading returns to false only after CommonUtils.postResult has received the upload result and
        // signatureUploadResult.
        CommonUtils.postResult(viewModel.repository.uploadSignature(file, imei1), viewModel.signatureUploadResult)
        viewModel.isLoading.setValue(false)
    }
}
