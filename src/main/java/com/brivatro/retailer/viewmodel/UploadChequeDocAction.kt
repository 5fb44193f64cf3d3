/*
 * Sends userId and checkDoc to cancelChequeDocUpload for DocumentViewModel and stores the reply
 * unwrapped in chequeDocResult, with loading raised during the upload.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.RequestBody
import okhttp3.MultipartBody

/**
 * checkDoc is non-null, so a part must already be built before the action exists.
 */
class UploadChequeDocAction(
    private val viewModel: DocumentViewModel,
    private val userId: RequestBody,
    private val checkDoc: MultipartBody.Part,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        viewModel.chequeDocResult.value = viewModel.repository.cancelChequeDocUpload(userId, checkDoc)
        // This is cleared only after chequeDocResult is set, so when loading ends the upload
        // outcome is available.
        viewModel.loading.value = false
    }
}
