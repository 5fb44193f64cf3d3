/*
 * Wraps three mandate calls on RetailerApi so that each returns a Result instead of throwing.
 * Every method runs the same steps: it calls the API and takes the body on success. An empty body
 * or an error status becomes a failure, and timeout, unknown-host and other I/O errors map to
 * fixed messages. The only state is the injected apiService, so the calls may be made in any
 * order.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class MandateRepository( private val apiService: RetailerApi) {

    suspend fun directMandateEnquiry(params: HashMap<String, String>): Result<AddEnachResponse> {
        return try {
            val response = apiService.directMandateEnquiry(params)
            if (response.isSuccessful) {
                // A successful status with a null body, such as an empty 204 reply, falls through
                // the elvis to the No data received failure.
                response.body()?.let {
                    Result.success(it)
                }
                    ?: Result.failure(Exception("No data received"))
            } else {
                // For a non-2xx status, the failure message is whatever AppUtils.errorMessage
                // extracts from the error body.
                Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
            }
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException and UnknownHostException are both IOException subclasses, so
            // they must be caught before the IOException branch or their own messages would never
            // be used.
            Result.failure(Exception("Request timed out"))
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            // Any other exception keeps its own message, or Unknown error when that message is
            // null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }

    }

    /**
     * Like its sibling methods, this returns the MandateViewResponse wrapped in a Result.
     */
    suspend fun fetchEnachMandateView(params: HashMap<String, String>): Result<MandateViewResponse> {
        return try {
            val response = apiService.enachMandateView(params)
            if (response.isSuccessful) {
                // Success and empty-body handling match directMandateEnquiry, written on one line.
                response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
            }
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }

    }

    suspend fun regenerateEnachMandate(params: HashMap<String, String>): Result<AddEnachResponse> {
        return try {
            // Only the endpoint differs from directMandateEnquiry; the result type is the same
            // AddEnachResponse.
            val response = apiService.regenerateCustomerEnachMandate(params)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                }
                    ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
            }
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }

    }

}
