/*
 * Holds the device list screen's fetched list, its command answers and the paging, scroll and
 * search values, so they outlive the screen's views; fetches run in viewModelScope.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.repository.DeviceListRepository
import com.brivatro.retailer.data.repository.DeviceListFetchRepository
import okhttp3.ResponseBody
import kotlinx.coroutines.launch
import com.brivatro.retailer.utils.Event

/** The device list screen's state: the fetched list, the row commands' answers and the list position. */
class DeviceListViewModel(val repository: DeviceListRepository) : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    /**
     * deviceList is Event-wrapped, while devices holds a bare Result.
     */
    val deviceList = MutableLiveData<Event<Result<DeviceListResponse>>>()
    val commandResult = MutableLiveData<Event<Result<ResponseBody>>>()

    /**
     * These are plain vars, not LiveData: setting them notifies no observer, and they start at 0,
     * false and an empty query.
     */
    var pageNumber = 0
    var pageCount = 0
    var page = 0
    var pageSize = 0
    var deviceId = 0
    var scrollPosition = 0
    var scrollOffset = 0
    var isSearchActive = false
    var searchQuery = ""

    /** The list as LoadDeviceListAction fetches it, through DeviceListFetchRepository. */
    val devices = MutableLiveData<Result<DeviceListResponse>>()
    /**
     * Built on first access only, then reused for the view model's life; it does not go through
     * repository.
     */
    val deviceListRepository by lazy { DeviceListFetchRepository(retailer.api.ApiClientProvider.getApiService()) }

    fun fetchDeviceList(request: DeviceListRequest) {
        // Runs in viewModelScope, so a fetch still in flight is cancelled when the view model is
        // cleared.
        viewModelScope.launch { FetchDeviceListSuspend(this@DeviceListViewModel, request)() }
    }
}
