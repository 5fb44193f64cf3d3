/*
 * Holds only LiveData for the QR and UPI upload screen, and nothing in this class writes it.
 * result is Event-wrapped and typed RemoveDeviceCodeResponse.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.repository.PaymentQrRepository
import com.brivatro.retailer.utils.Event

/** The payment QR / UPI upload's view model. */
class QrCodeViewModel(val repository: PaymentQrRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val result = MutableLiveData<Event<Result<RemoveDeviceCodeResponse>>>()
}
