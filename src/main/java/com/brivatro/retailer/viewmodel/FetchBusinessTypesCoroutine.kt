/*
 * Loads the e-NACH business types for KycViewModel. Because setValue needs the main thread, this
 * must be invoked from a main-dispatcher coroutine such as viewModelScope.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.utils.Event

class FetchBusinessTypesCoroutine(private val viewModel: KycViewModel) {

    suspend operator fun invoke() {
        viewModel.isLoading.setValue(true)
        // Takes no input; every run fetches the business types again.
        viewModel.businessTypesResult.setValue(Event(viewModel.repository.fetchEnachBusinessTypes()))
        viewModel.isLoading.setValue(false)
    }
}
