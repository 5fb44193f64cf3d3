package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * ENACH status flow using repository.fetchEnachStatus(request)
 */
suspend fun RetailerRemoteViewModel.fetchStringPost(request: String) {
    // There is no _loading toggle here, so no loading state accompanies this call.
    val result = repository.fetchEnachStatus(request)
    _enachStatusResult.value = Event(result)
}
