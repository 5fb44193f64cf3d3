/*
 * Holds the customer KYC upload screen's loading flag and upload result, and starts the multipart
 * upload of a customer's documents in viewModelScope.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.repository.KycRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** The customer KYC documents screen's state: the upload's answer. */
class CustomerKycViewModel(val repository: KycRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val uploadResult = MutableLiveData<Result<LoginResponse>>()

    /**
     * Every document part may be null; only user_id is required.
     */
    fun uploadCustomerDocuments(
        user_id: RequestBody, customer_selfi: MultipartBody.Part?, customer_adhaar_front: MultipartBody.Part?,
        customer_adhaar_back: MultipartBody.Part?, customer_pan_front: MultipartBody.Part?,
        customer_pan_back: MultipartBody.Part?, passbook: MultipartBody.Part?
    ) {
        viewModelScope.launch {
            // uploadDocuments takes the parts in its own order: Aadhaar front and back, PAN front
            // and back, passbook, then the selfie last, so a new part must go in the matching
            // slot.
            uploadDocuments(user_id, customer_adhaar_front, customer_adhaar_back, customer_pan_front, customer_pan_back, passbook, customer_selfi)
        }
    }
}
