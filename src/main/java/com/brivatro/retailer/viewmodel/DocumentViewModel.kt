/*
 * Uploads the retailer's KYC documents one per call. Each perform method launches its own
 * coroutine in viewModelScope and hands the user id and file part to a dedicated action for that
 * document. Calls do not wait for one another, so several uploads can run at the same time.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.repository.DocumentUploadRepository
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** The retailer's KYC documents screen: each document is uploaded as soon as it is picked. */
class DocumentViewModel(val repository: DocumentUploadRepository) : ViewModel() {
    /**
     * Each document has its own result field, so the screen can tell which upload an answer
     * belongs to.
     */
    val loading = MutableLiveData<Boolean>()
    val retailerImageResult = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val aadhaarFrontResult = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val aadhaarBackResult = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val panFrontResult = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val panBackResult = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val gstinDocResult = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    val chequeDocResult = MutableLiveData<Result<CreateEnachOnboardingResponse>>()
    /** Observed by the documents screen; no upload posts to it. */
    val uploadStatus = MutableLiveData<Result<CreateEnachOnboardingResponse>>()

    /**
     * The part is not nullable here, unlike in the customer KYC upload, so a document must be
     * picked before this is called.
     */
    fun performUploadRetailerImage(userId: RequestBody, part: MultipartBody.Part) {
        viewModelScope.launch { UploadRetailerImageCoroutine(this@DocumentViewModel, userId, part)() }
    }

    fun performUploadAadhaarFront(userId: RequestBody, part: MultipartBody.Part) {
        viewModelScope.launch { UploadAadhaarFrontAction(this@DocumentViewModel, userId, part)() }
    }

    fun performUploadAadhaarBack(userId: RequestBody, part: MultipartBody.Part) {
        viewModelScope.launch { UploadAadhaarBackAction(this@DocumentViewModel, userId, part)() }
    }

    fun performUploadPanFront(userId: RequestBody, part: MultipartBody.Part) {
        viewModelScope.launch { UploadPanFrontCoroutine(this@DocumentViewModel, userId, part)() }
    }

    fun performUploadPanBack(userId: RequestBody, part: MultipartBody.Part) {
        viewModelScope.launch { UploadPanBackCoroutine(this@DocumentViewModel, userId, part)() }
    }

    fun performUploadGstinDoc(userId: RequestBody, part: MultipartBody.Part) {
        viewModelScope.launch { UploadGstinDocAction(this@DocumentViewModel, userId, part)() }
    }

    /**
     * Callers reach the cheque document through this method name; it runs UploadChequeDocAction.
     */
    fun performUploadCheckDoc(userId: RequestBody, part: MultipartBody.Part) {
        viewModelScope.launch { UploadChequeDocAction(this@DocumentViewModel, userId, part)() }
    }
}
