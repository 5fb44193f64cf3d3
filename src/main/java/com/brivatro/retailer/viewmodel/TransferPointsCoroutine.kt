/*
 * Submits a point transfer through the repository and publishes the result as an Event, with
 * loading raised meanwhile.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.PointTransferRequest

/**
 * Transfer points
 */
suspend fun TransferPointViewModel.transferPoints(request: PointTransferRequest) {
    loading.value = true
    val result = repository.transferPoints(request)
    transferResult.value = Event(result)
    loading.value = false
}
