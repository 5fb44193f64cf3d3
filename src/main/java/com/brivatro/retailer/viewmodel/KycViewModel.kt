/*
 * Drives the retailer's e-NACH KYC form. Launching methods start a helper in viewModelScope, and
 * each helper posts to its own LiveData field. PAN, GST and the Aadhaar or e-mail update all go
 * through recordCheck, which drops null entries and sends SubmitKycUpdateSuspend a map of plain
 * strings. verifyEmailOtp instead suspends in the caller's coroutine.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnachKycFetchDataResponse
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.brivatro.retailer.data.repository.RetailerKycRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The retailer's e-NACH KYC form: the record the server holds, the business types, the PAN, GSTIN,
 * Aadhaar and e-mail checks (the e-mail OTP's send and verify answers apart), each check recorded,
 * and the form's save.
 */
class KycViewModel(val repository: RetailerKycRepository) : ViewModel() {

    /**
     * The helpers here, among them FetchKycDataCoroutine, FetchBusinessTypesCoroutine and
     * generateEmailOtp, all raise and clear this one flag.
     */
    val isLoading = MutableLiveData<Boolean>()

    val kycDataResult = MutableLiveData<Result<EnachKycFetchDataResponse>>()
    val businessTypesResult = MutableLiveData<Event<Result<EnachBusinessTypeListResponse>>>()
    val panResult = MutableLiveData<Event<Result<PanVerificationResponse>>>()
    val gstResult = MutableLiveData<Event<Result<GstVerificationResponse>>>()
    val aadhaarOtpResult = MutableLiveData<Event<Result<AadharOtpSendOtpResponse>>>()
    val aadhaarVerifyResult = MutableLiveData<Event<Result<AadharVerificationResponse>>>()
    val emailOtpResult = MutableLiveData<Event<Result<AadharOtpSendOtpResponse>>>()
    val emailVerifyResult = MutableLiveData<Event<Result<AadharOtpSendOtpResponse>>>()
    val kycUpdateResult = MutableLiveData<Event<Result<MandateViewResponse>>>()
    /**
     * These two fields are typed nullable, so their observers must handle a null value.
     */
    val kycResult = MutableLiveData<Result<CreateEnachOnboardingResponse>?>()
    val primaryDetailsResult = MutableLiveData<Result<CreateEnachOnboardingResponse>?>()

    fun fetchKycData(id: String) {
        viewModelScope.launch { FetchKycDataCoroutine(this@KycViewModel, id)() }
    }

    /** Records a verified Aadhaar or e-mail on the server (api/RetailerEnachKycUpdate). */
    fun updateKyc(params: HashMap<String?, String?>) = recordCheck(params)

    /**
     * The copy is needed because a HashMap<String, String?> is not a HashMap<String?, String?> in
     * Kotlin; recordCheck only reads the map it is given.
     */
    fun verifyPan(params: HashMap<String, String?>) = recordCheck(HashMap<String?, String?>(params))

    /**
     * This takes the same path as verifyPan, so GST details and PAN checks both end in
     * SubmitKycUpdateSuspend.
     */
    fun submitGstDetails(params: HashMap<String, String?>) = recordCheck(HashMap<String?, String?>(params))

    fun verifyAadhaarOtp(request: HashMap<String, String>) {
        viewModelScope.launch { VerifyAadhaarCoroutine(this@KycViewModel, request)() }
    }

    /**
     * Runs in the caller's coroutine and returns once VerifyEmailOtpCoroutine finishes.
     */
    suspend fun verifyEmailOtp(request: HashMap<String, String>) = VerifyEmailOtpCoroutine(this, request)()

    /**
     * The one-step onboarding's multipart KYC. The form's PAN holder name has no field in the API
     * and is not sent; there is no GSTIN number on that form, so no gstin_no is sent and the one the
     * KYC form saved stays. A document not chosen (the GST one is optional) is left out.
     */
    fun submitRetailerKyc(
        retailerId: RequestBody, adhaarNo: RequestBody, adhaarFront: MultipartBody.Part?, adhaarBack: MultipartBody.Part?,
        panFront: MultipartBody.Part?, panBack: MultipartBody.Part?, panNo: RequestBody, panHolderName: RequestBody,
        gstin: MultipartBody.Part?, retailerImg: MultipartBody.Part?, accountNo: RequestBody, ifscCode: RequestBody,
        cancelCheck: MultipartBody.Part?
    ) {
        // panHolderName is accepted, but null takes its place in the call below; the other
        // arguments keep their order.
        viewModelScope.launch {
            SubmitRetailerKycCoroutine(
                this@KycViewModel, retailerId, adhaarNo, adhaarFront, adhaarBack, panFront, panBack, panNo,
                null, gstin, retailerImg, accountNo, ifscCode, cancelCheck
            )()
        }
    }

    /**
     * Example: the map {"a" to "1", "b" to null, null to "2"} becomes {"a" to "1"} before the
     * update is launched.
     */
    private fun recordCheck(params: HashMap<String?, String?>) {
        val request = HashMap<String, String>()
        // A null key or value drops the entry, because the request map holds only non-null
        // strings.
        for ((key, value) in params) if (key != null && value != null) request[key] = value
        // Each call launches its own update, so checks recorded in quick succession run side by
        // side.
        viewModelScope.launch { SubmitKycUpdateSuspend(this@KycViewModel, request)() }
    }
}
