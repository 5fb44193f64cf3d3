/*
 * Uploads the panFront image part for the given user in one suspending call and stores the
 * repository result on the view model.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadPanFrontCoroutine(
    private val viewModel: DocumentViewModel,
    private val userId: RequestBody,
    private val panFront: MultipartBody.Part
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.uploadPanFront(userId, panFront)
        // The raw repository result is assigned here before loading clears.
        viewModel.panFrontResult.value = result
        viewModel.loading.value = false
    }
}
