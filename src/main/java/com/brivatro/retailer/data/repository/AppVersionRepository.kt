/*
 * Calls the retailer API's app-version check and turns the outcome into a Result, so callers get
 * no thrown exception for failed calls. A rejected response becomes a failure with the message
 * AppUtils extracts from its error body, and network errors become short user-facing texts.
 */
package com.brivatro.retailer.data.repository

import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.VerifyAppVersionResponse

class AppVersionRepository(private val api: RetailerApi) {

    suspend fun verifyAppVersion(): Result<VerifyAppVersionResponse> {
        return try {
            val response = api.verifyAppVersion()
            if (response.isSuccessful) {
                // A successful status with an empty body still counts as a failure.
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
