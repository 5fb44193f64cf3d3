/*
 * Holds the EMI plan form's LiveData: the bank list is an Event, and the other answers are bare
 * Results. The status lookup suspends in the caller's coroutine through loadEnachStatus.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.data.model.FinanceBankListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.repository.EmiRepository
import com.brivatro.retailer.utils.Event

/** The EMI plan form's state: the bank list, the retailer's e-NACH status and the add/update answers. */
class EmiViewModel(val repository: EmiRepository) : ViewModel() {

    /**
     * This flag is named isLoading here, unlike the loading field of the other view models.
     */
    val isLoading = MutableLiveData<Boolean>()
    val bankListResult = MutableLiveData<Event<Result<FinanceBankListResponse>>>()
    val enachStatusResult = MutableLiveData<Result<RetailerEnachStatusResponse>>()
    val addResult = MutableLiveData<Result<LoginResponse>>()
    val updateResult = MutableLiveData<Result<LoginResponse>>()

    /** On opening the form: the retailer's e-NACH status decides whether the e-NACH consent shows. */
    suspend fun getEnachStatus(userId: String) = loadEnachStatus(userId)
}
