package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.GetRetailerList

/** Retailer list for the given user **/
suspend fun PrimaryDetailsViewModel.fetchRetailerList(userId: String) {
    _loading.value = true
    // userId is wrapped into GetRetailerList before reaching the repository.
    val result = repository.fetchRetailerList(GetRetailerList(userId))
    _retailerList.value = Event(result)
    _loading.value = false
}
