/*
 * Uploads a payment QR image for a retailer through RetailerApi and reports the outcome as a
 * Result, with the same success, error-body and network-failure mapping as EnachRepository.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PaymentQrRepository( private val api: RetailerApi){


    suspend fun uploadPaymentQrCode(
        requestRetailerUserId: RequestBody?,
        file: MultipartBody.Part?
    ): Result<RemoveDeviceCodeResponse> {
        return try {

            // Both multipart parts are nullable and passed on as given; the reply is read as a
            // RemoveDeviceCodeResponse.
            val res = api.uploadPaymentQRCode(requestRetailerUserId, file)
            if (res.isSuccessful) {
                res.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(AppUtils.errorMessage(res.errorBody())))
            }

        } catch (e: java.net.UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: java.net.SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: java.io.IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // Catches everything not matched above, keeping only the message or "Unknown error".
            Result.failure(Exception("${e.message ?: "Unknown error"}"))
        }
    }
}
