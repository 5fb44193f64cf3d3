/*
 * Wraps three suspend RetailerApi calls for eNACH mandates (creating one, reading a mandate's
 * status by id, and fetching the frequency list) so callers get a Result instead of a raw response
 * or exception. Each method follows the same path: call the API, unwrap a successful body, turn an
 * error body into a message with AppUtils.errorMessage, and map thrown exceptions by type. The
 * class keeps no state beyond the injected api, so its methods can be called in any order.
 */
package com.brivatro.retailer.data.repository

import kotlinx.coroutines.CancellationException
import com.brivatro.retailer.utils.CommonUtils
import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse

/**
 * HTTP errors and empty bodies become failures; network exceptions go to CommonUtils.networkFailure, and its value is
 * what gets returned.
 */
class EnachRepository(private val api: RetailerApi) {


    suspend fun createEnachMandate(

        request: CreateDirectEnachRequest,

    ): Result<AddEnachResponse> {
        return try {

            val res = api.createCustomerEnachMandate(request)

            if (res.isSuccessful) {
                // A successful status with a null body still becomes a failure, so a success
                // Result always holds a non-null value.
                res.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(AppUtils.errorMessage(res.errorBody())))
            }

        } catch (e: java.net.UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: java.net.SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: java.io.IOException) {
            // Reached only by other IOExceptions: both exceptions caught above are IOException
            // subclasses, so listing them first is what gives them their own messages.
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation reaches the caller instead of becoming a failure
            // Result; this catch must stay ahead of the generic Exception catch.
            throw e
        } catch (e: Exception) {
            // Any other exception keeps only its message, or "Unknown error" when the message is
            // null; its type and cause are dropped.
            Result.failure(Exception("${e.message ?: "Unknown error"}"))
        }
    }



    suspend fun getRetailerEnachStatus(

        enachId: String,

        ): Result<RetailerEnachStatusResponse> {
        return try {

            val res = api.retailerEnachStatus(enachId)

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
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception("${e.message ?: "Unknown error"}"))
        }
    }


    suspend fun getFrequencyList(

        ): Result<FrequencyResponse> {
        return try {

            // Takes no input; the response and exception handling matches createEnachMandate.
            val res = api.getFrequencyList()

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
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception("${e.message ?: "Unknown error"}"))
        }
    }
}
