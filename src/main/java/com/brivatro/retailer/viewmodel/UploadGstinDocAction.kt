package com.brivatro.retailer.viewmodel

import d9.k0_2
import d9.x_2

class UploadGstinDocAction(
    private val viewModel: DocumentViewModel,
    private val userId: k0_2,
    private val gstinDoc: x_2,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.uploadGstinDoc(userId, gstinDoc)
        viewModel.gstinDocResult.value = result
        // This is cleared only after gstinDocResult is set, so when loading ends the upload
        // outcome is available.
        viewModel.loading.value = false
    }
}
