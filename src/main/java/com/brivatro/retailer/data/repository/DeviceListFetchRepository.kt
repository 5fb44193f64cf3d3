/*
 * Fetches the retailer's device list with one suspend call and folds every outcome into a Result.
 * Callers get exceptions back as failures rather than as throws. A success carries the parsed
 * DeviceListResponse, and a failure carries only a message.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class DeviceListFetchRepository(private val apiService: RetailerApi) {

    /**
     * A 2xx response with a null body fails with "No data received", and a non-2xx response fails
     * with a message taken from its error body.
     */
    suspend fun fetchDeviceList(deviceListRequest: DeviceListRequest): Result<DeviceListResponse> {
        return try {
            val response = apiService.deviceList(deviceListRequest)

            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException both extend IOException, so their
            // catches must stay above it. Any other I/O error then gets the no-internet text.
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // Any other exception keeps only its message. The new Exception has no cause, so the
            // original type and stack trace are dropped.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
