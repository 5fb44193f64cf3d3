package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.repository.DeviceListRepository
import com.brivatro.retailer.data.repository.DeviceListRepository2
import command.CommandResponse
import kotlinx.coroutines.launch
import util.Event

/** The device list screen's state: the fetched list, the row commands' answers and the list position. */
class DeviceListViewModel(val repository: DeviceListRepository) : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    val deviceList = MutableLiveData<Event<Result<DeviceListResponse>>>()
    val commandResult = MutableLiveData<Event<Result<CommandResponse>>>()

    var pageNumber = 0
    var pageCount = 0
    var page = 0
    var pageSize = 0
    var deviceId = 0
    var scrollPosition = 0
    var scrollOffset = 0
    var isSearchActive = false
    var searchQuery = ""

    /** The list as LoadDeviceListAction fetches it, through the second device-list repository. */
    val devices = MutableLiveData<Result<DeviceListResponse>>()
    val deviceListRepository by lazy { DeviceListRepository2(retailer.api.ApiClientProvider.getApiService()) }

    fun fetchDeviceList(request: DeviceListRequest) {
        viewModelScope.launch { FetchDeviceListSuspend(this@DeviceListViewModel, request)() }
    }
}
