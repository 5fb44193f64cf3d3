package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

/**
 * ENACH status flow using repository.fetchEnachStatus(request)
 */
suspend fun RetailerRemoteViewModel.loadEnachStatus(request: String) {
    // There is no loading toggle here, so no loading state accompanies this call.
    enachStatusResult.value = Event(repository.fetchEnachStatus(request))
}
