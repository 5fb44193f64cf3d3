/*
 * Extension on EmiViewModel that posts updateEmiDetails's reply unwrapped to updateResult, with
 * isLoading true throughout.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.AddEmiRequest

internal suspend fun EmiViewModel.updateEmiDetails(req: AddEmiRequest) {
    isLoading.value = true
    // The add-EMI request is sent as an EMI details update.
    val resp = repository.updateEmiDetails(req)
    updateResult.value = resp
    isLoading.value = false
}
