package com.brivatro.retailer.viewmodel

import util.Event
import d9.k0_2
import d9.x_2

// Uploads the payment QR code for the user and publishes the result as a one-shot event.
class SubmitPaymentQrSuspend(
    private val viewModel: QrCodeViewModel,
    private val userId: k0_2,
    private val paymentQRCode: x_2
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // userId and paymentQRCode go to uploadPaymentQrCode in that order, exactly as passed in.
        val result = viewModel.repository.uploadPaymentQrCode(userId, paymentQRCode)
        viewModel.result.value = Event(result)
        viewModel.loading.value = false
    }
}
