/*
 * Uploads the panBack image part for the given user in one suspending call and stores the
 * repository result on the view model.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadPanBackCoroutine(
    private val viewModel: DocumentViewModel,
    private val userId: RequestBody,
    private val panBack: MultipartBody.Part
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.uploadPanBack(userId, panBack)
        // The raw repository result is assigned here before loading clears.
        viewModel.panBackResult.value = result
        viewModel.loading.value = false
    }
}
