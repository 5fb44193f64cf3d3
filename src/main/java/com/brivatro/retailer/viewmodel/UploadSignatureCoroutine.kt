package com.brivatro.retailer.viewmodel

import androidx.datastore.preferences.protobuf.d_2
import java.io.File

class UploadSignatureCoroutine(
    private val viewModel: SignatureViewModel,
    private val file: File,
    private val imei1: String
) {

    suspend operator fun invoke() {
        viewModel.isLoading.setValue(true)
        // isLoading returns to false only after d_2.B has received the upload result and
        // signatureUploadResult.
        d_2.B(viewModel.repository.uploadSignature(file, imei1), viewModel.signatureUploadResult)
        viewModel.isLoading.setValue(false)
    }
}
