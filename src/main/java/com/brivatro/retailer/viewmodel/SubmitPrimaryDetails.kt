/*
 * Sends primary details through the repository's updateEnachKyc call and publishes its result,
 * with isLoading raised meanwhile.
 */
package com.brivatro.retailer.viewmodel

import com.brivatro.retailer.data.model.PrimaryDetails

internal suspend fun KycViewModel.submitPrimaryDetails(body: PrimaryDetails) {
    isLoading.value = true
    kycResult.value = repository.updateEnachKyc(body)
    isLoading.value = false
}
