/*
 * Each method here runs one repository call and posts the answer to its own LiveData field.
 * Launching methods use viewModelScope, while fetchItemById, mandateEnquiry and regenerateMandate
 * suspend in whatever coroutine calls them. One-shot answers such as settings, MPIN, IVR call and
 * command are wrapped in Event, and the rest are stored as bare Results.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.DeviceDetailsResponse
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.repository.DeviceRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch
import java.util.HashMap

/** One device's details screen: the device, its EMIs, the commands sent to it and their answers. */
class DeviceViewModel(val repository: DeviceRepository) : ViewModel() {

    /**
     * One flag serves every request here; when two requests overlap, it turns false as soon as the
     * first one finishes.
     */
    val loading = MutableLiveData<Boolean>()

    val deviceResult = MutableLiveData<Result<DeviceDetailsResponse>>()
    val deviceDetail = MutableLiveData<Result<DeviceItem>>()
    val settingsResult = MutableLiveData<Event<Result<SettingResponse>>>()
    val autoLockStatusResult = MutableLiveData<Result<LoginResponse>>()
    val removeDeviceResult = MutableLiveData<Result<RemoveDeviceCodeResponse>>()
    val emiPaidResult = MutableLiveData<Result<RemoveDeviceCodeResponse>>()
    val mpinResult = MutableLiveData<Event<Result<OtpLoginResponse>>>()
    val mandateEnquiryResult = MutableLiveData<Result<AddEnachResponse>>()
    val ivrCallResult = MutableLiveData<Event<Result<MandateViewResponse>>>()
    val commandResult = MutableLiveData<Event<Result<Any?>>>()
    val regenerateResult = MutableLiveData<Result<AddEnachResponse>>()
    val alternateNumberResult = MutableLiveData<Result<LoginResponse>>()

    /**
     * Suspends in the caller's coroutine rather than launching, so the caller resumes only after
     * deviceDetail is set.
     */
    suspend fun fetchItemById(id: Int) {
        FetchDeviceItemSuspend(this, id)()
    }

    /**
     * Launched in viewModelScope, so leaving the screen cancels a details fetch still in flight.
     */
    fun loadDeviceDetails(id: Int) {
        viewModelScope.launch { fetchDeviceDetails(id) }
    }

    fun loadSettings() {
        viewModelScope.launch { FetchDeviceSettingsSuspend(this@DeviceViewModel)() }
    }

    fun updateAlternateNumber(request: HashMap<String, String>) {
        viewModelScope.launch {
            loading.value = true
            // The update runs inline rather than in a helper, and loading clears only after
            // alternateNumberResult is set.
            alternateNumberResult.value = repository.updateAlternateNumber(request)
            loading.value = false
        }
    }

    fun verifyMpin(request: LoginRequest) {
        viewModelScope.launch { checkMpin(request) }
    }

    /**
     * Suspends in the caller's coroutine; nothing here launches it.
     */
    suspend fun mandateEnquiry(request: HashMap<String, String>) {
        MandateEnquiryCoroutine(this, request)()
    }

    suspend fun regenerateMandate(request: HashMap<String, String>) {
        RegenerateMandateCoroutine(this, request)()
    }
}
