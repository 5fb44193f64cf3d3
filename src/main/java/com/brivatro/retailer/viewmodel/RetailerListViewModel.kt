/*
 * Holds only the retailer table's isLoading flag and the Result of the retailer list request; code
 * outside this class runs the request and writes both.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.brivatro.retailer.data.repository.RetailerListRepository

/** The retailer table: the sub-retailers and their points. */
class RetailerListViewModel(val repository: RetailerListRepository) : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val retailerListResult = MutableLiveData<Result<GetRetailerListResponse>>()
}
