package com.brivatro.retailer.viewmodel

import d9.k0_2
import d9.x_2

class UploadChequeDocAction(
    private val viewModel: DocumentViewModel,
    private val userId: k0_2,
    private val checkDoc: x_2,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = viewModel.repository.cancelChequeDocUpload(userId, checkDoc)
        viewModel.chequeDocResult.value = result
        // This is cleared only after chequeDocResult is set, so when loading ends the upload
        // outcome is available.
        viewModel.loading.value = false
    }
}
