/*
 * Uploads the retailer image part for the given user in one suspending call and stores the
 * repository result on the view model.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadRetailerImageCoroutine(
    private val viewModel: DocumentViewModel,
    private val userId: RequestBody,
    private val retailerImage: MultipartBody.Part
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.uploadRetailerImage(userId, retailerImage)
        // The raw repository result goes into retailerImageResult here, before loading clears.
        viewModel.retailerImageResult.value = result
        viewModel.loading.value = false
    }
}
