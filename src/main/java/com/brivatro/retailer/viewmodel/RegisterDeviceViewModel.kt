/*
 * Holds the device registration form's LiveData and runs its two submit paths as coroutines on
 * viewModelScope. submitEnrollment sends empty text parts for the values a new device lacks and
 * takes the user id from AppPrefs. updateDevice forwards the caller's values, replacing a null
 * account or status with an empty part. Every generated part uses the shared TEXT media type.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.repository.DeviceRegistrationRepository
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The device registration form's state: the settings (key types) and the register/update answers. */
class RegisterDeviceViewModel(val repository: DeviceRegistrationRepository) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    /**
     * Event-wrapped, unlike result and updateResult, which keep plain Results that LiveData
     * redelivers to each new observer.
     */
    val settingsResult = MutableLiveData<Event<Result<SettingResponse>>>()
    val result = MutableLiveData<Result<LoginResponse>>()
    val updateResult = MutableLiveData<Result<LoginResponse>>()

    /** A new device: it has no id, account or status yet; it is the signed-in retailer's. */
    fun submitEnrollment(
        pending_number: RequestBody, user_mobile: RequestBody, user_email: RequestBody, pending_key: RequestBody,
        user_name: RequestBody, device_type: RequestBody, key_type: RequestBody,
        selfi: MultipartBody.Part?, customersignature: MultipartBody.Part?
    ) {
        // getString gets an empty default and its nullable result is coalesced too, so a missing
        // USER_ID becomes an empty text/plain body. It is read once, before launch, so later
        // preference changes do not reach this submission.
        val userId = (AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "").toRequestBody(TEXT)
        viewModelScope.launch {
            // The three empty parts sit where updateDevice passes device_id, account_id and
            // device_status, so the same argument order serves both paths. userId follows them in
            // the user_id slot.
            EnrollmentSubmitCoroutine(
                this@RegisterDeviceViewModel, pending_number, user_mobile, user_email, pending_key, user_name, device_type,
                "".toRequestBody(TEXT), "".toRequestBody(TEXT), "".toRequestBody(TEXT), userId, key_type,
                selfi, customersignature
            )()
        }
    }

    fun updateDevice(
        pending_number: RequestBody, user_mobile: RequestBody, user_email: RequestBody, pending_key: RequestBody,
        user_name: RequestBody, device_type: RequestBody, device_id: RequestBody, account_id: RequestBody?,
        device_status: RequestBody?, user_id: RequestBody, key_type: RequestBody,
        selfi: MultipartBody.Part?, customersignature: MultipartBody.Part?
    ) {
        viewModelScope.launch {
            // account_id and device_status fall back to empty text/plain parts, so
            // EnrollmentUpdateCoroutine always receives non-null bodies; selfi and
            // customersignature may still be null.
            EnrollmentUpdateCoroutine(
                this@RegisterDeviceViewModel, pending_number, user_mobile, user_email, pending_key, user_name, device_type,
                device_id, account_id ?: "".toRequestBody(TEXT), device_status ?: "".toRequestBody(TEXT), user_id,
                key_type, selfi, customersignature
            )()
        }
    }

    private companion object {
        /**
         * Created once for the class and reused by both submit methods for every generated text
         * part.
         */
        val TEXT = "text/plain".toMediaType()
    }
}
