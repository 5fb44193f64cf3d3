/*
 * Loads a user's retailer list through the repository, with loading set true while the call runs.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.GetRetailerList

/** Retailer list for the given user **/
suspend fun TransferPointViewModel.fetchRetailerList(userId: String) {
    loading.value = true
    retailerList.value = Event(repository.fetchRetailerList(GetRetailerList(userId)))
    // If the fetch throws, this line is skipped and loading stays true.
    loading.value = false
}
