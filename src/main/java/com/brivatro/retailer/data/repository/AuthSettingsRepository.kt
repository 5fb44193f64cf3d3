/*
 * Wraps three RetailerApi calls (advertisements, MPIN check, settings) as suspend functions that
 * return a Result instead of throwing. Each one maps a successful response with a body to success,
 * a bodiless success to a "No data received" failure, any other status to the private failure
 * helper, and caught exceptions to a message. The only state is the api passed in, so the calls
 * are independent and need no order.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AdvertisingResponse
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class AuthSettingsRepository(val api: RetailerApi) {

    suspend fun getAdvertisements(): Result<AdvertisingResponse> {
        return try {
            val response = api.advertiseList()
            if (response.isSuccessful) {
                response.body()?.let {
                    // This return leaves getAdvertisements straight from inside let, so a success
                    // skips the elvis branch; the outcome matches the let expression used in the
                    // other methods.
                    return Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                // Passing the status code lets failure tell a 401 apart from other errors: a 401
                // gives a SecurityException, and a 500 gives a plain Exception.
                failure(response.code(), errorMessage)
            }
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // Any other exception keeps its own message; one whose message is null becomes
            // "Unknown error".
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun verifyMpin(request: LoginRequest): Result<OtpLoginResponse> {
        return try {
            val response = api.verifyMPIN(request)
            if (response.isSuccessful) {
                // A 2xx response whose body is null, such as an empty reply, is treated as a
                // failure rather than a success with no value.
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                // A non-2xx status yields a failure, not an exception; its message comes from
                // AppUtils.errorMessage over the error body.
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                failure(response.code(), errorMessage)
            }
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun getSettings(): Result<SettingResponse> {
        return try {
            val response = api.settingView()
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                failure(response.code(), errorMessage)
            }
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /** A refused session (401) fails with a SecurityException, which the view model signs out on. */
    private fun failure(code: Int, message: String): Result<Nothing> =
        Result.failure(if (code == 401) SecurityException(message) else Exception(message))
}
