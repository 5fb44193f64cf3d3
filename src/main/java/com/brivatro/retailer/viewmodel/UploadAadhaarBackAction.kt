package com.brivatro.retailer.viewmodel

import d9.k0_2
import d9.x_2

class UploadAadhaarBackAction(
    private val viewModel: DocumentViewModel,
    private val userId: k0_2,
    private val adhaarBack: x_2,
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        viewModel.aadhaarBackResult.value = viewModel.repository.uploadAadharBack(
            userId,
            adhaarBack
        )
        // This is cleared only after the result is stored, so anyone seeing loading end already
        // has the new result.
        viewModel.loading.value = false
    }
}
