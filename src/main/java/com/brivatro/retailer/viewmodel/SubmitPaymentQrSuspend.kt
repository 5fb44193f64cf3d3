package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import okhttp3.MultipartBody
import okhttp3.RequestBody

// Uploads the payment QR code for the user and publishes the result as a one-shot event.
class SubmitPaymentQrSuspend(
    private val viewModel: QrCodeViewModel,
    private val userId: RequestBody?,
    private val paymentQRCode: MultipartBody.Part?
) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // userId and paymentQRCode go to uploadPaymentQrCode in that order, exactly as passed in.
        val result = viewModel.repository.uploadPaymentQrCode(userId, paymentQRCode)
        viewModel.result.value = Event(result)
        viewModel.loading.value = false
    }
}

/** The call form QrUpdateClickListener uses: the UPI id text or the QR image, the other null. */
suspend fun submitPaymentQr(viewModel: QrCodeViewModel, userId: RequestBody?, paymentQRCode: MultipartBody.Part?) =
    SubmitPaymentQrSuspend(viewModel, userId, paymentQRCode)()
