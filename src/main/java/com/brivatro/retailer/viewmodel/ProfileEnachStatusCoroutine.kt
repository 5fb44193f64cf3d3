package com.brivatro.retailer.viewmodel

import c3.Event

/**
 * ENACH status flow using repository.fetchEnachStatus(request)
 */
suspend fun RetailerRemoteViewModel.loadEnachStatus(request: String) {
    // There is no _loading toggle here, so no loading state accompanies this call.
    val result = repository.fetchEnachStatus(request)
    _enachStatusResult.value = Event(result)
}
