package com.brivatro.retailer.viewmodel

import d9.k0_2
import d9.x_2

/**
 * Document upload via repository uploadKycImages(...)
 */
suspend fun CustomerKycViewModel.uploadDocuments(
    deviceIdPart: k0_2,
    adhaarFront: x_2?,
    adhaarBack: x_2?,
    panFront: x_2?,
    panBack: x_2?,
    passbook: x_2?,
    selfie: x_2?
) {
    loading.value = true
    // Null images are passed as is.
    val result = repository.uploadKycImages(deviceIdPart, adhaarFront, adhaarBack, panFront, panBack, passbook, selfie)
    // Stored directly, without the Event wrapper the sibling calls use.
    uploadResult.value = result
    loading.value = false
}
