/*
 * Holds the signature upload's isLoading flag and result. UploadSignatureCoroutine writes both;
 * the LoginResponse reply type is also used by the registration and transfer view models.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.repository.SignatureRepository

/** The customer signature screen's state: the upload's answer. */
class SignatureViewModel(val repository: SignatureRepository) : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val signatureUploadResult = MutableLiveData<Result<LoginResponse>>()
}
