/*
 * Feeds Home: each public method launches one fetch in viewModelScope and leaves the answer in its
 * own LiveData field, so calls run side by side and none waits for another. Most blocks raise and
 * clear the shared loading flag, but the wallet-balance and e-NACH status fetches leave it alone.
 * refreshEnachStatus suspends in the caller's coroutine instead of launching.
 */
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
import com.brivatro.retailer.utils.Event

/** Home's view model; each call runs one of the suspend blocks beside it. */
class HomeViewModel(val repository: RetailerRepository) : ViewModel() {
    /**
     * This flag is shared by the blocks that use it; when two fetches overlap, it turns false as
     * soon as the first one finishes.
     */
    val loading = MutableLiveData<Boolean>()
    val profile = MutableLiveData<Result<ProfileResponse>>()
    /**
     * settings is the only Event-wrapped field here; the other fields hold bare Results.
     */
    val settings = MutableLiveData<Event<Result<SettingResponse>>>()
    val enachStatus = MutableLiveData<Result<RetailerEnachStatusResponse>>()
    val deviceListResult = MutableLiveData<Result<DeviceListResponse>>()
    val walletBalanceResult = MutableLiveData<Result<WalletResponse>>()
    val bannerResult = MutableLiveData<Result<BannerResponse>>()
    val deviceStaticCount = MutableLiveData<Result<DeviceStaticCountResponse>>()
    val saleSummaryResult = MutableLiveData<Result<SaleSummaryResponse>>()

    fun getWalletBalances(map: HashMap<String, String>) {
        // fetchWalletBalances is a plain function that takes the view model as its first argument,
        // not an extension or a block class.
        viewModelScope.launch { fetchWalletBalances(this@HomeViewModel, map) }
    }

    fun getDeviceStaticCount(request: WalletTransactionRequest) {
        viewModelScope.launch { FetchDeviceStaticCountSuspend(this@HomeViewModel, request)() }
    }

    fun getEnachStatus(userId: String) {
        // The e-NACH status fetch never touches loading, so a spinner shown for other calls does
        // not cover it.
        viewModelScope.launch { FetchEnachStatusSuspend(this@HomeViewModel, userId)() }
    }

    fun getDeviceList(request: DeviceListRequest) {
        viewModelScope.launch { fetchDeviceList(request) }
    }

    fun getProfile(userId: String) {
        viewModelScope.launch { FetchProfileSuspend(this@HomeViewModel, userId)() }
    }

    fun getBanner(map: HashMap<String, String>) {
        viewModelScope.launch { fetchBanner(map) }
    }

    fun getSaleSummary(request: WalletTransactionRequest) {
        viewModelScope.launch { fetchSaleSummary(request) }
    }

    fun loadSettings() {
        viewModelScope.launch { FetchSettingsSuspend(this@HomeViewModel)() }
    }

    /** Asks the server for the retailer's e-NACH status again. */
    suspend fun refreshEnachStatus(userId: String) = FetchEnachStatusSuspend(this, userId)()
}
