/*
 * Each load method launches its fetch in viewModelScope, which runs on the main thread and is
 * cancelled when the view model is cleared. Results land in the live data below.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.AdvertisingResponse
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.repository.AuthSettingsRepository
import kotlinx.coroutines.launch

/** MainActivity's view model: the MPIN check, the adverts and the install-QR settings. */
class AuthSettingsViewModel(val repository: AuthSettingsRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val advertisements = MutableLiveData<Result<AdvertisingResponse>>()
    val settingsResult = MutableLiveData<Result<SettingResponse>>()
    /**
     * Wrapped in Event so the MPIN outcome is acted on once; the other outcomes are plain values
     * replayed to new observers.
     */
    val loginResult = MutableLiveData<Event<Result<OtpLoginResponse>>>()
    /** The server's message when it refused the session (401); MainActivity signs out with it. */
    val sessionExpired = MutableLiveData<String>()

    fun verifyMpin(request: LoginRequest) {
        viewModelScope.launch { login(request) }
    }

    fun loadSettings() {
        viewModelScope.launch { fetchSettings() }
    }

    fun loadAdvertisements() {
        viewModelScope.launch { fetchAdvertisements() }
    }

    /** The device credential stands in for the MPIN, so the same refresh follows. */
    fun onDeviceAuthenticated() {
        loadAdvertisements()
    }

    /** Posts a refused session's message and tells the caller to post nothing else. */
    fun refused(result: Result<*>): Boolean {
        // Example: a failure holding SecurityException("Session expired") posts that message and
        // returns true; a success or any other exception posts nothing and returns false.
        val error = result.exceptionOrNull() as? SecurityException ?: return false
        sessionExpired.value = error.message
        return true
    }
}
