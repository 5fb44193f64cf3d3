/*
 * Holds the point transfer screen's LiveData, with one loading flag shared by its requests. The
 * retailer list and transfer outcome are Event-wrapped.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.data.repository.PointTransferRepository

/** Transfer points: the wallet balances, the sub-retailers to pick from and the transfer result. */
class TransferPointViewModel(val repository: PointTransferRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val retailerList = MutableLiveData<Event<Result<GetRetailerListResponse>>>()
    val transferResult = MutableLiveData<Event<Result<LoginResponse>>>()
    /**
     * A plain Result, not an Event, so LiveData redelivers the last balance to every observer that
     * attaches later.
     */
    val walletBalance = MutableLiveData<Result<WalletResponse>>()
}
