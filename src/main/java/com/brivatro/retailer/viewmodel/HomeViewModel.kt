package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.DeviceStaticCountResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.RetailerRepository
import kotlinx.coroutines.launch
import util.Event

/** Home's view model; each call runs one of the suspend blocks beside it. */
class HomeViewModel(val repository: RetailerRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val profile = MutableLiveData<Result<ProfileResponse>>()
    val settings = MutableLiveData<Event<Result<SettingResponse>>>()
    val enachStatus = MutableLiveData<Result<RetailerEnachStatusResponse>>()
    val deviceListResult = MutableLiveData<Result<DeviceListResponse>>()
    val requestMapResult = MutableLiveData<Result<WalletResponse>>()
    val bannerResult = MutableLiveData<Result<BannerResponse>>()
    val deviceStaticCount = MutableLiveData<Result<DeviceStaticCountResponse>>()
    val saleSummaryResult = MutableLiveData<Result<SaleSummaryResponse>>()

    fun requestMap(map: HashMap<String, String>) {
        viewModelScope.launch { requestMapCoroutine(this@HomeViewModel, map) }
    }

    fun submitWalletTransaction(request: WalletTransactionRequest) {
        viewModelScope.launch { FetchDeviceStaticCountSuspend(this@HomeViewModel, request)() }
    }

    fun fetchDownPaymentDetails(userId: String) {
        viewModelScope.launch { FetchEnachStatusSuspend(this@HomeViewModel, userId)() }
    }

    fun getDeviceList(request: DeviceListRequest) {
        viewModelScope.launch { fetchDeviceList(request) }
    }

    fun getByString(userId: String) {
        viewModelScope.launch { FetchProfileSuspend(this@HomeViewModel, userId)() }
    }

    fun getMapToTarget(map: HashMap<String, String>) {
        viewModelScope.launch { submitMapToTarget(map) }
    }

    fun getWalletTransferData(request: WalletTransactionRequest) {
        viewModelScope.launch { submitWalletTransfer(request) }
    }

    fun loadData() {
        viewModelScope.launch { FetchSettingsSuspend(this@HomeViewModel)() }
    }

    /** The names HomeFragment calls the same loads by. */
    fun progressStatus(request: DeviceListRequest) = getDeviceList(request)

    fun totalLicensesCounts(userId: String) = getByString(userId)

    fun requestMapToFetchPendingKey(map: HashMap<String, String>) = getMapToTarget(map)

    /** Asks the server for the retailer's e-NACH status again. */
    suspend fun userIdBasedDevices(userId: String) = FetchEnachStatusSuspend(this, userId)()
}
