/*
 * Uploads KYC document images along with the device id part, setting loading true during the
 * repository call and storing its result unwrapped.
 */
package com.brivatro.retailer.viewmodel

import okhttp3.RequestBody
import okhttp3.MultipartBody

/**
 * Document upload via repository uploadKycImages(...)
 */
suspend fun CustomerKycViewModel.uploadDocuments(
    deviceIdPart: RequestBody,
    adhaarFront: MultipartBody.Part?,
    adhaarBack: MultipartBody.Part?,
    panFront: MultipartBody.Part?,
    panBack: MultipartBody.Part?,
    passbook: MultipartBody.Part?,
    selfie: MultipartBody.Part?
) {
    loading.value = true
    // Each image part is nullable and passed through unchanged, so a missing document goes to the
    // repository as null.
    val result = repository.uploadKycImages(deviceIdPart, adhaarFront, adhaarBack, panFront, panBack, passbook, selfie)
    uploadResult.value = result
    loading.value = false
}
