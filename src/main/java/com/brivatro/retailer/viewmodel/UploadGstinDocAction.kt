/*
 * Uploads a GSTIN document for a user as multipart data and stores the repository's answer in the
 * view model.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.RequestBody
import okhttp3.MultipartBody

class UploadGstinDocAction(
    private val viewModel: DocumentViewModel,
    private val userId: RequestBody,
    private val gstinDoc: MultipartBody.Part,
) {
    suspend operator fun invoke() {
        // The same loading flag is also set by both Aadhaar uploads.
        viewModel.loading.value = true
        viewModel.gstinDocResult.value = viewModel.repository.uploadGstinDoc(userId, gstinDoc)
        viewModel.loading.value = false
    }
}
