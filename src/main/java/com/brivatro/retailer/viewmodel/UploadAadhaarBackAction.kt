/*
 * Uploads the back side of an Aadhaar card for a user as multipart data and stores the
 * repository's answer in the view model.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.RequestBody
import okhttp3.MultipartBody

class UploadAadhaarBackAction(
    private val viewModel: DocumentViewModel,
    private val userId: RequestBody,
    private val adhaarBack: MultipartBody.Part,
) {
    suspend operator fun invoke() {
        // The same loading flag is also set by the front and GSTIN uploads.
        viewModel.loading.value = true
        viewModel.aadhaarBackResult.value = viewModel.repository.uploadAadharBack(
            userId,
            adhaarBack
        )
        viewModel.loading.value = false
    }
}
